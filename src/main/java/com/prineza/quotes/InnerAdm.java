/*
 * Shows one quote at a time from the shared Data.quote array, starting at an index passed in by
 * the launching intent. The user can step forward and back, jump to fixed positions, pick a random
 * quote or open the share screen. Every navigation path writes the index field and then calls
 * showContent, which renders Data.quote[index] with a slide-in animation. onCreate must run
 * initialization before setClickListeners, which uses the views it looks up, and must read the
 * intent index first, because the random button's listener depends on it. Each start also loads a
 * banner ad and feeds AppRater's launch counter.
 */
package com.prineza.quotes;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.prineza.ad.MyAppCpaLead;
import com.prineza.deeplifequotes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class InnerAdm extends  AppCompatActivity
{

    public ImageView backbutton;
    public ImageView randombutton;
    public ImageView nextbutton;
    public TextView quote;
    LinearLayout adLayout;
    ActionBar actionBar;
    Display display;
    ImageView share;
    TextView quoteId;
    public Button previous_button;
    /**
     * Position in Data.quote of the quote on screen; every listener and menu action changes it,
     * and showContent reads it.
     */
    int index =0;
    public int total=0;
    volatile boolean  execute;
    Typeface face;
    public String[] description;
    int clickcount=8;
    public int currentid=0;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.innneradm);
        initialization();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The index stays 0 when there are no extras or the key is absent, and any exception while
        // reading the extras is swallowed with the same result.
        try {
            Bundle b =getIntent().getExtras();
            if (b != null)
            {

                index = b.getInt( Splash.KEY_QUOTEINDEX ,   0);

            }
        }
        catch (Exception ex)
        {


        }


        showContent();
        setClickListeners();
        // Counts this activity's creation as a launch for AppRater, which may show its rating
        // dialog on top.
        AppRater.app_launched(this);
    }



    @Override
    public void onBackPressed() {

        // super is not called, so Back does not finish the activity here. What happens next is
        // left to MyAppCpaLead.showDialog.
        MyAppCpaLead.showDialog(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {


            case R.id.action_latest:
                // "Latest" jumps to Data.latest; if that index were out of range, showContent's
                // catch would absorb it.
                index=Data.latest;
                showContent();

                return true;

            case R.id.action_beginning:
                index=0;
                showContent();
                return true;

            case R.id.action_rateUs:

                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the store page for this fixed package id; if no app handles market URIs,
                // the tap does nothing.
                rateIntent.setData(Uri.parse("market://details?id="+"com.prineza.deeplifequotes"));
                try {
                    startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                }

                return true;

            case R.id.action_shareWithFriends:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL , (String[]) null);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Share beautiful sayings and quotes with this app from your Android: "
                                + "http://play.google.com/store/apps/details?id=" + "com.prineza.deeplifequotes");

                intent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text; the message
                // carries a store link to the same package id.
                startActivity(Intent.createChooser(intent, ""));

                return true;



        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected  void onActivityResult(int requestCode,int   resultCode,Intent data)
    {
        // The result from SharePicture (request code 1) is not read, so returning from it leaves
        // the index and quote as they were.
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void initialization ()
    {
        actionBar = getSupportActionBar();

        Resources res =getResources();
        int actionBar_color= res.getColor(R.color.colorPrimary);

        ColorDrawable colorDrawable = new ColorDrawable(actionBar_color);
        actionBar.setBackgroundDrawable(colorDrawable);

        quoteId=findViewById(R.id.quoteid);
        quote=findViewById(R.id.quote);
        nextbutton= findViewById(R.id.next);
        backbutton= findViewById(R.id.back);
        randombutton=findViewById(R.id.random);
        share=findViewById(R.id.share);

        // Through quoteTextSizeForScreenSize, large and xlarge layouts get 43, normal gets 33 and
        // small gets 23.
        quote.setTextSize(quoteTextSizeForScreenSize(43 , 33 , 23   ));

        // The font comes from the app's assets; SharePicture loads the same file, so both screens
        // use one typeface.
        face = Typeface.createFromAsset(getAssets(), "Fonts/0.TTF");
        quote.setTypeface(face);

    }
    public void initializeUBER( ){}

    public void setClickListeners()
    {
        TextView goto1 = findViewById(R.id.textViewgoto1);
        goto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump targets 1, 500, 1000 and 1500 are fixed, and all lie within Data.quote.
                index =1;
                showContent();
            }
        });

        TextView goto2 = findViewById(R.id.textViewgoto2);
        goto2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index =500;
                showContent();
            }
        });
        TextView goto3 = findViewById(R.id.textViewgoto3);
        goto3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index =1000;
                showContent();
            }
        });

        TextView goto4 = findViewById(R.id.textViewgoto4);
        goto4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index =1500;
                showContent();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SharePicture receives the on-screen quote text, with empty author and category.
                Intent intentTemp = new Intent(getApplicationContext(), SharePicture.class);
                intentTemp.putExtra(                SharePicture.KEY_QUOTE                 ,  Data.quote[index]);
                intentTemp.putExtra(   SharePicture.KEY_AUTHOR     ,  ""  );
                intentTemp.putExtra(   SharePicture.KEY_CATEGORY       , "");
                startActivityForResult(intentTemp , 1);
            }
        });


        // This check runs once, with the index taken from the intent. If that index is beyond the
        // last quote, the random button never gets a listener while this activity lives.
        if (index<=Data.quote.length-1)
        {
            randombutton.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("static-access")
                public void onClick(View v) {

                    Random random = new Random();
                    // nextInt(Data.randomNo) yields 0 through Data.randomNo − 1, so a random pick
                    // never goes past that bound even if the array is longer.
                    index = random.nextInt(Data.randomNo);
                    showContent();
                    clickcount++;
                }
            });
        }



        nextbutton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("static-access")
            public void onClick(View v) {

                // Forward stops at Data.maxGo: from index maxGo − 1 one tap reaches maxGo, and
                // further taps do nothing.
                if (index<Data.maxGo)
                {

                    ++index;
                    showContent();
                    clickcount++;
                }
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("static-access")
            public void onClick(View v) {

                // Back stops at 0, so the first quote is the lower bound.
                if (index>0)
                {

                    --index;
                    clickcount++;
                    showContent();
                }
            }
        });



     }
   private void showContent()
   {

       try {

           // The number shown is the zero-based array index. It is written before the quote
           // lookup, so it updates even if that lookup fails.
           quoteId.setText("" + index);
           AnimationSet set = new AnimationSet(true);

           // Moves the quote from one of its own heights above its place (Y −1.0 relative to
           // itself) down to its resting position, so each change slides in from the top over 300
           // ms.
           Animation animation = new TranslateAnimation(
                   Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                   0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                   Animation.RELATIVE_TO_SELF, 0.0f);
           animation.setDuration(300);
           set.addAnimation(animation);

           // An index outside Data.quote throws here; the catch below swallows it and the previous
           // quote text stays on screen.
           quote.setText(Data.quote[index]);
           quote.startAnimation(animation);
       }
       catch (Exception ex)
       {
       }
   }



    public int quoteTextSizeForScreenSize(int large , int  normal , int  small  )
    {
        // screenLayout packs several attributes, so the mask isolates the size bits before
        // comparing; xlarge and large both get the large size, and an undefined size falls through
        // to normal.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return  large;
        }
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return  large;
        }
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            return normal;
        }
        else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
             return small;
        }
        return normal;
    }
    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size, drawing the background (or
     * plain white if there is none) before the view itself. The view must already be laid out,
     * because Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap getBitmapFromView(View v) {

        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);

        Drawable bgDrawable =v.getBackground();

        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }
        else{
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }

        // draw the view on the canvas
        v.draw(canvas);

        //return the bitmap
        return returnedBitmap;
    }

    protected void exitByBackKey() {

        finish();

    }

}
