package com.quarolor.cantoseucaristia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarolor.cantoseucaristia.ui.pdf.Main_Pdf;
import com.quarolor.cantoseucaristia.ui.pdf.Upload_pdf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScreensTest {
    MainActivity activity;
    RecyclerView list;

    @Before
    public void start() {
        Songs.reset();
        Songs.put("a", "Pan de vida", "2024-01-10", "Para la comunión");
        Songs.put("b", "Alma misionera", "2024-03-05", "Entrada");
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.recycler_view_activity);
    }

    /**
     * Clicks a button inside a row and returns the intent that click started, or null if it
     * started none.
     */
    Intent click(int position, int button) {
        Songs.row(list, position).findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashStartsMainActivityAfterSixSecondsAndFinishes() throws Exception {
        long start = System.currentTimeMillis();
        SplassScreen splash = Robolectric.setupActivity(SplassScreen.class);
        Songs.waitFor(splash::isFinishing);
        // This is real elapsed time, not the looper's clock. The splash must take at least 6000 ms
        // before it finishes and starts MainActivity.
        assertTrue(System.currentTimeMillis() - start >= 6000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parroquiaButtonOpensParroquia() {
        activity.findViewById(R.id.btn_parroquia).performClick();
        assertEquals(Parroquia.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsSongsNewestFirstAndFollowsWrites() {
        // Row 0 must be b (2024-03-05), ahead of a (2024-01-10): newest date first.
        assertEquals("Alma misionera", Songs.text(list, 0, R.id.nombre));
        assertEquals("2024-03-05", Songs.text(list, 0, R.id.fecha));
        assertEquals("Entrada", Songs.text(list, 0, R.id.text_viewname));
        assertEquals("Pan de vida", Songs.text(list, 1, R.id.nombre));

        // A write after setup must reach the list without reloading it: c, dated 2024-05-01,
        // becomes row 0.
        Songs.put("c", "Cordero de Dios", "2024-05-01", "Nuevo");
        assertEquals("Cordero de Dios", Songs.text(list, 0, R.id.nombre));
        // Moving a's date to 2024-06-01 must put it on top, giving the order a, c, b, so b lands
        // on row 2.
        FirebaseFirestore.getInstance().document("comunion/a").update("date", "2024-06-01");
        assertEquals("2024-06-01", Songs.text(list, 0, R.id.fecha));
        assertEquals("Alma misionera", Songs.text(list, 2, R.id.nombre));
    }

    @Test
    public void playShowsLengthAndPositionSeeksAndStopLetsPlayAgain() {
        // Row 0 is b. Songs.put gave its audio 125000 ms, which the label shows as 2:5 because
        // seconds are not zero-padded.
        View row = Songs.row(list, 0);
        Button play = row.findViewById(R.id.btn_play);
        TextView length = row.findViewById(R.id.tv_audio_lenght);
        SeekBar seekBar = row.findViewById(R.id.seekBar);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        assertEquals("2:5", length.getText().toString());
        // Seventy seconds of looper time move the shadow player to 70000 ms. The label shows that
        // position as 1:10, then a slash, then the length.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("1:10/2:5", length.getText().toString());
        assertEquals(70000, seekBar.getProgress());

        // Calls the listener directly with fromUser true, as a drag would. After 100 ms of looper
        // time the label must show the sought 20000 ms as 0:20.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 20000, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:20/2:5", length.getText().toString());

        play.performClick();
        assertEquals("Play", play.getText().toString());
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // Starting row 1 must not stop row 0's player: row 0's seek bar must still advance by
        // exactly 5000 ms over five seconds.
        int playedAgainAt = seekBar.getProgress();
        Songs.row(list, 1).findViewById(R.id.btn_play).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(playedAgainAt + 5000, seekBar.getProgress());

        // 110 more seconds run well past the 125000 ms end, after which the button must read Play
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertEquals("Play", play.getText().toString());
        play.performClick();
        FirebaseFirestore.getInstance().document("comunion/a").update("mensaje", "Salida");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After playing again and then writing to Firestore, no task may remain scheduled on the
        // main looper; Duration.ZERO means none is.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void rowClickReachesListenerWithItsSnapshotAndPosition() {
        // One-element arrays let the lambda record what it heard, since captured locals must be
        // effectively final.
        DocumentSnapshot[] clicked = new DocumentSnapshot[1];
        int[] clickedPosition = {-1};
        activity.adapter.setOnItemClickListener((snapshot, position) -> {
            clicked[0] = snapshot;
            clickedPosition[0] = position;
        });
        Songs.row(list, 1).performClick();
        // Row 1 is a, the older of the two songs.
        assertEquals("a", clicked[0].getId());
        assertEquals(1, clickedPosition[0]);
    }

    @Test
    public void deleteItemRemovesItsSong() {
        // Row 0 is b, so only a may remain, now at row 0.
        activity.adapter.deleteItem(0);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Pan de vida", Songs.text(list, 0, R.id.nombre));
    }

    @Test
    public void pickedPdfLandsInTheSongAndShowsItsPagesButACancelledPickDoesNot() throws Exception {
        // Adding c makes the order c, b, a, so row 1 is b, whose name is checked later as the PDF
        // screen's title.
        Songs.put("c", "Cordero de Dios", "2024-05-01", "Nuevo");
        Upload_pdf upload = Robolectric.buildActivity(Upload_pdf.class, click(1, R.id.btn_upload_pdf)).setup().get();
        upload.findViewById(R.id.btn_select_pdf).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // A cancelled result must leave row 1's pdfUrl unset.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertNull(activity.adapter.getItem(1).getPdfUrl());

        Uri picked = Uri.parse("content://downloads/cantos.pdf");
        // Registers the PDF bytes for the URI, so Upload_pdf's openInputStream returns them.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(TWO_PAGE_PDF.getBytes()));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(getMainLooper()).idle();
        assertTrue(upload.isFinishing());

        // Row 1's PDF button must open Main_Pdf with b's name as the title, and the two pages of
        // the uploaded file must appear as two child views.
        Main_Pdf pdf = Robolectric.buildActivity(Main_Pdf.class, click(1, R.id.btn_pdf)).setup().get();
        assertEquals("Alma misionera", pdf.getTitle().toString());
        LinearLayout pages = pdf.findViewById(R.id.pdf_pages);
        // Main_Pdf renders on its own thread, so this polls in real time while idling the looper
        // for the posted page views.
        Songs.waitFor(() -> pages.getChildCount() == 2);
    }

    @Test
    public void pdfScreenTellsWhenThereIsNoPdfOrItCannotBeRead() throws Exception {
        // Row 0 is b, which has no pdfUrl in this test, so Main_Pdf must stop at the no-PDF toast.
        Robolectric.buildActivity(Main_Pdf.class, click(0, R.id.btn_pdf)).setup();
        assertEquals("Este canto aún no tiene PDF", ShadowToast.getTextOfLatestToast());
        // A file: URL to a missing path makes openStream throw an IOException on the render
        // thread. That thread's toast then arrives through the looper.
        Robolectric.buildActivity(Main_Pdf.class, new Intent().putExtra("UrlPdf", "file:/no/such.pdf")).setup();
        Songs.waitFor(() -> "No se pudo abrir el PDF".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Two pages of Helvetica text. */
    static final String TWO_PAGE_PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Count 2/Kids[3 0 R 3 0 R]/MediaBox[0 0 300 100]/Resources<</Font<</F"
            + "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R"
            + "/Contents 4 0 R>>endobj\n4 0 obj<</Length 35>>stream\nBT /F 24 Tf 9 40 Td (Estrofa) Tj ET\n"
            + "endstream\nendobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
}
