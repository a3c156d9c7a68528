/*
 * Downloads the PDF, renders each page to a bitmap on a background thread, and appends each bitmap
 * as an image view to the pdf_pages layout on the UI thread. Pages appear one at a time as they
 * finish, in page order, because each runOnUiThread call is queued in the order the loop renders
 * them. With no URL the screen only shows a toast. A failed download or parse logs the error and
 * shows a second toast, and any pages already added stay on screen.
 */
package com.quarolor.cantoseucaristia.ui.pdf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarolor.cantoseucaristia.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Shows the PDF at the extra "UrlPdf", a page an image, titled with the extra "Title". */
public class Main_Pdf extends AppCompatActivity {
    /**
     * Holds the page images; it is only changed from the UI-thread callbacks that the render
     * thread posts.
     */
    LinearLayout pdfPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pdf);
        setTitle(getIntent().getStringExtra("Title"));
        pdfPages = findViewById(R.id.pdf_pages);

        final String urlPdf = getIntent().getStringExtra("UrlPdf");
        // Checked before the loader is set up and the thread starts, so a song without a PDF
        // starts no network work.
        if (urlPdf == null) {
            Toast.makeText(this, "Este canto aún no tiene PDF", Toast.LENGTH_LONG).show();
            return;
        }
        // pdfbox-android reads its fonts from the assets.
        PDFBoxResourceLoader.init(getApplicationContext());
        // Downloads and renders off the main thread.
        new Thread() {
            @Override
            public void run() {
                // try-with-resources closes the document and the stream even when rendering fails
                // partway.
                try (InputStream in = new URL(urlPdf).openStream(); PDDocument document = PDDocument.load(in)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // The rendering stays on this thread. Only the finished bitmap is handed
                        // to the UI thread, since views may only be touched there.
                        final Bitmap page = renderer.renderImage(i);
                        runOnUiThread(() -> {
                            ImageView image = new ImageView(Main_Pdf.this);
                            image.setAdjustViewBounds(true);
                            image.setImageBitmap(page);
                            pdfPages.addView(image);
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(Main_Pdf.this, "No se pudo abrir el PDF", Toast.LENGTH_LONG).show());
                }
            }
        }.start();
    }
}
