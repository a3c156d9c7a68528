/*
 * Binds each Firestore snapshot, mapped to Upload, to a card row with name, date, message, an
 * audio player and two PDF buttons. Each bind creates a MediaPlayer for the row's audio URL. Play
 * prepares and starts it, and a Runnable posted on seekHandler every 100 ms moves the SeekBar and
 * time text. Stop, completion and recycling remove that Runnable, and recycling also releases the
 * player. The PDF buttons start Main_Pdf with the song's title, id and URL, or Upload_pdf with the
 * row's document path. Clicks on a whole row go to an optional OnItemClickListener.
 */
package com.quarolor.cantoseucaristia.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.quarolor.cantoseucaristia.R;
import com.quarolor.cantoseucaristia.Upload;
import com.quarolor.cantoseucaristia.ui.pdf.Main_Pdf;
import com.quarolor.cantoseucaristia.ui.pdf.Upload_pdf;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class InicioAdapter extends FirestoreRecyclerAdapter<Upload, InicioAdapter.NoteHolder> {
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    private Context mContext;
    /**
     * Written by the upload button of whichever row was pressed last, so all rows share one value.
     */
    String id_canto;
    LayoutInflater inflator;


    /**
     * mContext is kept to start Main_Pdf and Upload_pdf from the row buttons.
     */
    public InicioAdapter(@NonNull FirestoreRecyclerOptions<Upload> options, Context mContext) {
        super(options);
        this.mContext = mContext;
        inflator = LayoutInflater.from(mContext);
    }
    /**
     * A Handler made without a Looper uses the constructing thread's Looper; MainActivity builds
     * the adapter in onCreate on the main thread, so the posted Runnables may update views. All
     * rows share it, and each row removes only its own holder.run.
     */
    Handler seekHandler = new Handler();
    @Override
    protected void onBindViewHolder(NoteHolder holder, final int position, final Upload model) {
        holder.textViewnombre.setText(model.getUser_name());
        holder.textViewfecha.setText(model.getDate());
        holder.textViewMensaje.setText(model.getMensaje());

        final String imageUrl = model.getImageUrl();
        // A fresh player is made on every bind, and the row's previous one is released. The audio
        // URL comes from getImageUrl(). A failed setDataSource is only logged.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        onViewRecycled(holder);
        // Kept on the holder so onViewRecycled, and the next bind of this holder, can release it.
        holder.mediaPlayer = mediaPlayer;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(imageUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stopped at the end, so Play can prepare it again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // stop leaves the player in the Stopped state, so the next Play goes through
                // prepare again in iniciarMediaplayer.
                mp.stop();
                seekHandler.removeCallbacks(holder.run);
                holder.btn_play.setText("Play");
            }
        });
        holder.btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying is false before the first play and after stop or completion, so every
                // Play prepares the player first.
                if (!mediaPlayer.isPlaying()){
                    iniciarMediaplayer(holder,position,mediaPlayer);
                    mediaPlayer.start();
                    holder.btn_play.setText("Stop");

                    // controla el tiempo del audio en el tiempo real
                    holder.run = new Runnable() {
                        @Override
                        public void run() {
                            holder.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            seekHandler.postDelayed(this,100);
                            int sec = mediaPlayer.getCurrentPosition();

                            // At position 0 only the total length is shown; a 45000 ms track gives
                            // minute 0, seconds 45 and "0:45".
                            if (sec == 0) {
                                long minute = TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getDuration());
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());
                                if (minute == 0) {
                                    holder.tvAudioLength.setText("0" + ":" + seconds);
                                }
                                else if (seconds >= 60) {
                                    long second = seconds - (60 * minute);
                                    holder.tvAudioLength.setText(minute + ":" + second);
                                }
                            }
                            else{
                                // For 75000 ms, minute is 1 and seconds 75, so second is 15 and
                                // the text is "1:15/" plus the total. Seconds are not padded: 5000
                                // ms gives "0:5/".
                                long minute = TimeUnit.MILLISECONDS.toMinutes(sec);
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(sec);
                                if (minute == 0) {
                                    holder.tvAudioLength.setText("0" + ":" + seconds+ "/" + calculateDuration(mediaPlayer.getDuration()));
                                }
                                else if (seconds >= 60) {
                                    long second = seconds - (60 * minute);
                                    holder.tvAudioLength.setText(minute + ":" + second+ "/" +calculateDuration(mediaPlayer.getDuration()));
                                }
                            }
                        }
                    };
                    // Runs the first tick at once, and that tick schedules the next one.
                    holder.run.run();
                }
                else{
                    // After stop the position is not kept: the next Play prepares the player again
                    // and starts from the beginning.
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    seekHandler.removeCallbacks(holder.run);
                    holder.btn_play.setText("Play");

                }
            }
        });

        holder.btn_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_Pdf gets the song name as "Title", the document id as "key" and the PDF
                // address as "UrlPdf".
                Intent intent=new Intent(mContext, Main_Pdf.class);
                intent.putExtra("Title",model.getUser_name());
                intent.putExtra("key",model.getId_user());
                intent.putExtra("UrlPdf",model.getPdfUrl());

                mContext.startActivity(intent);

            }
        });

        holder.btn_pdf_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                id_canto = model.getId_user();

                // The snapshot is looked up by the row's adapter position at click time.
                Intent intent=new Intent(mContext, Upload_pdf.class);

                // Sends the full "collection/document" path of this row's snapshot.
                intent.putExtra("idColeccion",getSnapshots().getSnapshot(holder.getAdapterPosition()).getReference().getPath());//aqui se obtiene la
                // coelccion y el documento dentro de ella

                mContext.startActivity(intent);


            }
        });

    }

     /**
      * Besides the views, mediaPlayer and run hold the row's playback state that onViewRecycled
      * cleans up.
      */
     class NoteHolder extends RecyclerView.ViewHolder {
        public TextView textViewnombre;
        public TextView textViewMensaje;
        public TextView textViewfecha;
        Button btn_play;
        Button btn_pdf;
        Button btn_pdf_upload;
        TextView tvAudioLength;
        TextView tvAudioName;
        CardView cardView;
        SeekBar seekBar;
        MediaPlayer mediaPlayer;
        Runnable run;


        public NoteHolder(View itemView) {
            super(itemView);
            textViewnombre = itemView.findViewById(R.id.nombre);
            textViewMensaje = itemView.findViewById(R.id.text_viewname);
            textViewfecha = itemView.findViewById(R.id.fecha);
            btn_play=itemView.findViewById(R.id.btn_play);
            btn_pdf=itemView.findViewById(R.id.btn_pdf);
            btn_pdf_upload=itemView.findViewById(R.id.btn_upload_pdf);
            tvAudioLength=itemView.findViewById(R.id.tv_audio_lenght);
            seekBar=itemView.findViewById(R.id.seekBar);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the row is being removed or a layout is
                    // pending; clicks then, or with no listener set, do nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemClick(getSnapshots().getSnapshot(position), position);
                    }
                }
            });
        }
    }


    /**
     * prepare is synchronous; a failure is only logged and the method still reads the duration.
     * The SeekBar's max is the duration in ms, so each progress value is a position in ms: with
     * max 185000, progress 60000 seeks to one minute.
     */
    void iniciarMediaplayer(NoteHolder holder, int position,MediaPlayer mediaPlayer){
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.seekBar.setMax(mediaPlayer.getDuration());
        holder.seekBar.setTag(position);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the Runnable's own setProgress calls from seeking the
                // player.
                if (mediaPlayer != null && fromUser){

                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        holder.tvAudioLength.setText("0:00/" + calculateDuration(mediaPlayer.getDuration()));
    }

    @Override
    public void onViewRecycled(NoteHolder holder) {
        // The Runnable is removed and the seek listener detached before release, so neither
        // touches the released player.
        seekHandler.removeCallbacks(holder.run);
        holder.seekBar.setOnSeekBarChangeListener(null);
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.release();
        }
        holder.btn_play.setText("Play");
    }

    /**
     * Deletes the Firestore document; the row disappears once the listening adapter receives the
     * change.
     */
    public void deleteItem(int position) {
        Upload upload  = getSnapshots().getSnapshot(position).toObject(Upload.class);
        getSnapshots().getSnapshot(position).getReference().delete();

    }

    /**
     * Receives the row's snapshot and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(DocumentSnapshot documentSnapshot, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * TimeUnit truncates, so 185000 ms gives minute 3 and seconds 185, reduced to 5, returning
     * "3:5". A duration of -1, as getDuration gives when none is known, yields "0:0".
     */
    private String calculateDuration(int duration) {
        String audioDuration = "";
        long minute = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        if (minute == 0) {
            audioDuration = "0" + ":" + seconds;
        }
        else if (seconds >= 60) {
            seconds = seconds - (60 * minute);
            audioDuration = minute + ":" + seconds;
        }
        return audioDuration;
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_item, parent,
                        false);
        return new NoteHolder(v);
    }


}
