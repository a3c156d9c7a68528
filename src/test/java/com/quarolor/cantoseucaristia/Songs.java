package com.quarolor.cantoseucaristia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** Songs in the Firestore stand-in, their audio (2 min 5 s) on the device's player. */
class Songs {
    static void reset() {
        for (String id : new String[] {"a", "b", "c"}) {
            FirebaseFirestore.getInstance().document("comunion/" + id).delete();
        }
    }

    static void put(String id, String name, String date, String message) {
        String audio = "https://audio.example/" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(125000, 0));
        FirebaseFirestore.getInstance().document("comunion/" + id).set(Map.of("user_name", name, "date", date, "mensaje", message, "imageUrl", audio));
    }

    /** Runs the main looper until what other threads post makes the condition hold. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20000 ms of wall-clock time. The 20 ms sleep between idles gives the
        // other thread time to post its work.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    static View row(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        // A row that is not laid out has no view holder, which makes this throw a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
