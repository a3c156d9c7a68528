/*
 * Runs the launch path end to end. It seeds three songs, starts SplassScreen with a launcher
 * intent and waits in real time until the splash finishes. It then builds MainActivity from the
 * intent the splash started and prints each row's name, date and message, separated by bars. It
 * asserts nothing: it only fails if the splash never finishes within waitFor's limit or a row
 * cannot be read.
 */
package com.quarolor.cantoseucaristia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The README's start: the app opened as the launcher does, its song list printed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Start {
    @Test
    public void start() throws Exception {
        Songs.put("a", "Pan de vida", "2024-01-10", "Para la comunión");
        Songs.put("b", "Alma misionera", "2024-03-05", "Entrada");
        Songs.put("c", "Cordero de Dios", "2024-05-01", "Fracción del pan");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplassScreen splash = Robolectric.buildActivity(SplassScreen.class, launcher).setup().get();
        Songs.waitFor(splash::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view_activity);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(Songs.text(list, i, R.id.nombre) + " | " + Songs.text(list, i, R.id.fecha)
                    + " | " + Songs.text(list, i, R.id.text_viewname));
        }
    }
}
