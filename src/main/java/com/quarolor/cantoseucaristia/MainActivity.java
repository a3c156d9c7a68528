/*
 * Shows the home screen: plays entrance animations and lists the "comunion" documents from
 * Firestore, ordered by their date field descending, through InicioAdapter. onCreate builds the
 * list first and then looks up the animated views and the button, which the animation code needs.
 * The adapter follows query changes only between onStart and onStop, and onDestroy detaches it
 * from the list. The parish button opens Parroquia.
 */
package com.quarolor.cantoseucaristia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.quarolor.cantoseucaristia.ui.adapter.InicioAdapter;

public class MainActivity extends AppCompatActivity {
    /**
     * Built in onCreate and used by onStart and onStop, which the activity lifecycle always calls
     * after onCreate.
     */
    InicioAdapter adapter;
    private RecyclerView mRecyclerView;
    private Button btn_parroquia;
    Animation aniclo;
    Animation frombotton;
    ImageView bg;
    ImageView clover;
    LinearLayout textSplash;
    LinearLayout texthome;
    LinearLayout menus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // iniciarViews must run before the animation code below, which uses the views and
        // Animation fields it assigns.
        iniciarRecyclerView();
        iniciarViews();

        // translationY is in pixels: the background slides 2150 px up over 1000 ms after a 500 ms
        // delay, so it settles at 1500 ms.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(bg, "translationY", -2150f);
        moveAnimator.setDuration(1000).setStartDelay(500);
        moveAnimator.start();

        // The duration set on the set applies to both children: the text fades from 0 to 1 while
        // rising from 340 px below its place, from 400 ms to 1300 ms.
        AnimatorSet animatorSetText = new AnimatorSet();
        final ObjectAnimator alphaText = ObjectAnimator.ofFloat(textSplash, "alpha", 0f, 1f);
        final ObjectAnimator moveText = ObjectAnimator.ofFloat(textSplash, "translationY",
                340f, 0f);
        animatorSetText.setDuration(900).setStartDelay(400);
        animatorSetText.playTogether(alphaText, moveText);
        animatorSetText.start();
        clover.startAnimation(aniclo);
        clover.setVisibility(View.INVISIBLE);
        texthome.startAnimation(frombotton);
        menus.startAnimation(frombotton);


        btn_parroquia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getBaseContext(), Parroquia.class);
                    startActivity(intent);

                }
            });

    }

    private void iniciarRecyclerView() {
        // date is read as a String, so Firestore orders these rows by the text of that field.
        Query query = FirebaseFirestore.getInstance()
                .collection("comunion")
                .orderBy("date", Query.Direction.DESCENDING); //consultar el cantos de comunion

        // Each snapshot is turned into an Upload through its no-argument constructor and setters.
        FirestoreRecyclerOptions<Upload> options = new FirestoreRecyclerOptions.Builder<Upload>()
                .setQuery(query, Upload.class)
                .build();

        // the adapter starts activities, so it needs an Activity context
        adapter = new InicioAdapter(options,this);

        mRecyclerView = findViewById(R.id.recycler_view_activity);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        mRecyclerView.setAdapter(adapter);

    }

    private  void iniciarViews(){
        frombotton=AnimationUtils.loadAnimation(this,R.anim.frontbutton);
        aniclo= AnimationUtils.loadAnimation(this,R.anim.cloveranim);

        bg=findViewById(R.id.bg);
        clover=findViewById(R.id.clover);
        textSplash=findViewById(R.id.splasstext);
        texthome=findViewById(R.id.texthome);
        menus=findViewById(R.id.menus);

        btn_parroquia=findViewById(R.id.btn_parroquia);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the rows' players.
        mRecyclerView.setAdapter(null);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // From here until onStop the adapter applies query results to the list.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
