/*
 * Lets the user pick a PDF with the system content picker, then chains three asynchronous steps:
 * upload the bytes, fetch their download URL, and write that URL into Firestore. Each
 * onSuccessTask starts only after the previous step succeeded. A failure at any step therefore
 * skips the rest and reaches the single failure listener. The activity finishes only after the
 * Firestore update succeeds.
 */
package com.quarolor.cantoseucaristia.ui.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.quarolor.cantoseucaristia.R;

import java.io.FileNotFoundException;

/** Uploads a picked PDF and puts its URL in pdfUrl of the document at the extra "idColeccion". */
public class Upload_pdf extends AppCompatActivity {
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    static final int PICK_PDF = 1;
    /**
     * Serves both as the storage object name, with .pdf appended, and as the Firestore document
     * path given to document().
     */
    String idColeccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pdf);
        idColeccion = getIntent().getStringExtra("idColeccion");
        findViewById(R.id.btn_select_pdf).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            startActivityForResult(intent, PICK_PDF);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick uploads nothing.
        if (requestCode != PICK_PDF || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final StorageReference pdf = FirebaseStorage.getInstance().getReference().child(idColeccion + ".pdf");
        try {
            pdf.putStream(getContentResolver().openInputStream(data.getData()))
                    .onSuccessTask(uploaded -> pdf.getDownloadUrl())
                    .onSuccessTask(url -> FirebaseFirestore.getInstance().document(idColeccion)
                            .update("pdfUrl", url.toString()))
                    .addOnSuccessListener(updated -> {
                        Toast.makeText(this, "PDF subido", Toast.LENGTH_LONG).show();
                        finish();
                    })
                    .addOnFailureListener(e -> Toast.makeText(this, "No se pudo subir el PDF", Toast.LENGTH_LONG).show());
        } catch (FileNotFoundException e) {
            // openInputStream throws before any upload starts, so a picked URI that cannot be
            // opened writes nothing to storage or Firestore.
            Toast.makeText(this, "No se pudo leer el PDF", Toast.LENGTH_LONG).show();
        }
    }
}
