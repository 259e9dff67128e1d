/*
 * Turns a quote handed over in the intent into a shareable card: the quote is drawn over a
 * randomly chosen background picture from the assets. The user can edit it, send it as plain text,
 * pass it to a fancy-text screen or export it as an image. The quote field is the shared state:
 * receiveBundle fills it, initialization and createShareImage render it, editQuoteText replaces
 * it, and every share path reads its current value. To share an image, createShareImage prepares
 * the layout, getBitmapFromView snapshots it and getLocalBitmapUri writes the snapshot to a file
 * exposed through a FileProvider URI.
 */
package com.prineza.quotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prineza.deeplifequotes.R;
import com.prineza.stylish.FancyTextActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class  SharePicture  extends Activity {

    Bitmap quoteBitmap;
    AssetManager assetManager;
    InputStream istr;
    RelativeLayout relativeLayoutQuoteView;
    TextView textViewQuote;
    /**
     * Set only by saveToExternalStorage: true after a successful write, false after a failed one.
     */
    public  Boolean isFileSaved=false;
   

    /**
     * Extra names under which the starting activity, as InnerAdm does, puts the quote, author and
     * category.
     */
    public static String KEY_QUOTE="KEY_QUOTE";
    public static String KEY_AUTHOR="KEY_AUTHOR";
    public static String KEY_CATEGORY="KEY_CATEGORY";
    public  File writeImageDirectoryPath ;
    File imageFilePath=new File("");

    String quote ="";
    String author ="";
    String category ="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_pic);
        isFileSaved=false;
        // Root of shared external storage; saveToExternalStorage writes image.jpg into it.
        writeImageDirectoryPath=new File("" + Environment.getExternalStorageDirectory());
        // receiveBundle must run first, because initialization puts quote into the text view and
        // sizes the text by its length.
        receiveBundle();
        initialization();

        AdView mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




    }
    public void  receiveBundle()
    {
        Bundle b =  getIntent().getExtras();
        // Each field keeps its empty default when the extras or its key are missing, so later
        // length checks on quote never meet null.
        if (b != null)
        {
            if (b.getString(this.KEY_QUOTE)!=null)
            {
                quote =b.getString(this.KEY_QUOTE) ;
            }
            if (b.getString(this.KEY_AUTHOR)!=null)
            {
                author =b.getString(this.KEY_AUTHOR) ;
            }
            if (b.getString(this.KEY_CATEGORY)!=null)
            {
                category =b.getString(this.KEY_CATEGORY) ;
            }
        }

    }




    public void  initialization()
    {

        assetManager = getApplicationContext().getAssets();
        relativeLayoutQuoteView =this.findViewById(R.id.relativeLayoutQuoteView);
        textViewQuote=this.findViewById(R.id.textViewquote);
        textViewQuote.setText(quote);
        Typeface face = Typeface.createFromAsset(getAssets(),"Fonts/0.TTF");
        textViewQuote.setTypeface(face);
        // Shorter quotes get bigger text: 25 characters gives 60, 45 gives 45 and 75 gives 33; at
        // 80 characters or more, the size from the layout stays.
        if (quote.length()<30)
            textViewQuote.setTextSize(60);

        else if (quote.length()<40)
            textViewQuote.setTextSize(50);
        else if (quote.length()<50)
            textViewQuote.setTextSize(45);
        else if (quote.length()<60)
            textViewQuote.setTextSize(40);
        else if (quote.length()<70)
            textViewQuote.setTextSize(36);
        else if (quote.length()<80)
            textViewQuote.setTextSize(33);



        Button buttonEditQuote = this.findViewById(R.id.buttonEditQuote);
        buttonEditQuote.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                editQuoteText();
            }
        });



        Button buttonShareAsText= this.findViewById(R.id.buttonShareAsText);
        buttonShareAsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {

                shareAsAText();
            }
        });
        Button buttonShareAsFancyText= this.findViewById(R.id.buttonShareAsFancyText);
        buttonShareAsFancyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {


                // The fancy-text screen gets the quote as it stands now, including any change made
                // through the edit button.
                Intent stylishIntent= new Intent(SharePicture.this , FancyTextActivity.class);
                stylishIntent.putExtra(Splash.KEY_QUOTE_TEXT, quote);
                startActivity(stylishIntent);
            }
        });
        Button buttonShareAsImage= this.findViewById(R.id.buttonShareAsAImage);
        buttonShareAsImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {

              shareAsImage();
            }
        });

    }

 public void    shareAsAText()
 {

     Intent intent = new Intent(Intent.ACTION_SEND);
     intent.putExtra(Intent.EXTRA_EMAIL, (String[]) null);
     intent.putExtra(Intent.EXTRA_SUBJECT, "");
     intent.putExtra(Intent.EXTRA_TEXT, quote);
     // Adds the launcher icon's resource id as an extra beside the text; the chooser title is the
     // fixed "Send mail...".
     intent.putExtra( Intent.EXTRA_SHORTCUT_ICON_RESOURCE , R.mipmap.ic_launcher );

     intent.setType("text/plain");
     startActivity(Intent.createChooser(intent, "Send mail..."));
 }



    public void shareAsImage() {

        // The layout gets a fresh random background first, so each shared image can differ from
        // what was on screen before.
        createShareImage();

        try {

             // The snapshot is taken from the view as it is laid out on screen, so the image size
             // matches the on-screen card.
             quoteBitmap=getBitmapFromView(relativeLayoutQuoteView);


                ByteArrayOutputStream stream = new ByteArrayOutputStream();


            quoteBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);

            // A null URI means writing the file failed, and then no chooser opens; any exception
            // elsewhere in these steps is swallowed, also without a chooser.
            Uri bmpUri = getLocalBitmapUri(quoteBitmap,this);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);

            if (bmpUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);



                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }

        }
        catch(Exception ex)
        {

        }

    }




    /*  This function set ShareImage into textViewQuote shareImageRelativeLayout based On Quote     */
    

    public void  createShareImage()
    {

             try {
                 Random rand = new Random();
                 // nextInt(13) picks 0 to 12, so assets named 0.jpg through 12.jpg are read. If
                 // the open or decode fails, the catch leaves the old background and the text
                 // below is still set.
                 int imageNumber= rand.nextInt(13);

                 istr = assetManager.open(  imageNumber + ".jpg" );
                 quoteBitmap = BitmapFactory.decodeStream(istr);
                 istr.close();

                 // setBackground exists only from API 16 on; older versions use
                 // setBackgroundDrawable instead.
                 if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
                 {
                     relativeLayoutQuoteView.setBackground(new BitmapDrawable(getResources(), quoteBitmap ));

                 }
                 else
                 {
                     relativeLayoutQuoteView.setBackgroundDrawable(new BitmapDrawable(getResources(), quoteBitmap ));
                 }
             }
             catch (Exception ex)
             {

             }

            textViewQuote.setText(quote);
            Typeface face = Typeface.createFromAsset(getAssets(),"Fonts/0.TTF");
            textViewQuote.setTypeface(face);

            // A second size ladder for the image, a little smaller than initialization's: 25
            // characters gives 55 instead of 60, and 100 gives 28. At 120 or more, the size
            // already set stays.
            if (quote.length()<30)
                textViewQuote.setTextSize(55);
            else if (quote.length()<40)
                textViewQuote.setTextSize(50);
            else if (quote.length()<50)
                textViewQuote.setTextSize(45);
            else if (quote.length()<60)
                textViewQuote.setTextSize(38);
            else if (quote.length()<70)
                textViewQuote.setTextSize(38);
            else if (quote.length()<80)
                textViewQuote.setTextSize(35);
            else if (quote.length()<120)
                textViewQuote.setTextSize(28);

        }




    /**
     * Writes the bitmap as JPEG at quality 100 to images/image.png in the cache directory,
     * replacing the previous copy. It then shares that file through a FileProvider URI whose
     * authority is the package name plus ".share", granting the receiving app read access.
     */
    private void share_As_A_Image_Android8_Compatible(Bitmap bitmap ) {

        try{
            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri cachedImageUri = FileProvider.getUriForFile(getApplicationContext() ,getApplicationContext().getPackageName() + ".share", newFile);

        if (cachedImageUri!=null){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(cachedImageUri, getContentResolver().getType(cachedImageUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, cachedImageUri);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }

    }




    /**
     * Deletes the previously saved file, writes image.jpg at JPEG quality 70 into
     * writeImageDirectoryPath, and records the outcome in isFileSaved.
     */
    public void saveToExternalStorage(Bitmap bitmap) {



        if(imageFilePath.exists()){
            imageFilePath.delete();
        }
        imageFilePath=new File(writeImageDirectoryPath, "image.jpg");


        try {

            FileOutputStream fos = new FileOutputStream(imageFilePath);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);

            fos.close();
            isFileSaved = true;
        } catch (Exception e) {
            e.printStackTrace();

            isFileSaved = false;
        }
    }







    /**
     * Same drawing steps as InnerAdm.getBitmapFromView: the background or white first, then the
     * view, into a bitmap of the view's current size.
     */
    public static Bitmap getBitmapFromView(View v) {

        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);

        Drawable bgDrawable = v.getBackground();

        if (bgDrawable != null) {

            bgDrawable.draw(canvas);
        } else {

            canvas.drawColor(Color.WHITE);
        }

        v.draw(canvas);
        return returnedBitmap;
    }


    /**
     * On OK only quote and the text view change, and the text size is not recomputed there;
     * createShareImage resizes the text when an image is shared. Cancel leaves the quote as it
     * was.
     */
    public void editQuoteText() {
        FrameLayout container = new FrameLayout(this);
        final EditText input = new EditText(this);
        input.setText(quote);
        input.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(input, params);


        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(container)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        quote = input.getText().toString();
                        textViewQuote.setText(quote);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    public Uri getLocalBitmapUri(android.graphics.Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {

            // Files go under the app's own pictures directory with a millisecond timestamp in the
            // name, so each share creates a new file instead of overwriting. The bytes are JPEG at
            // quality 70, matching the image/jpeg type that shareAsImage sets.
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.close();
            // The authority must match a provider declared for the app. On IOException the method
            // returns null; other exceptions propagate to shareAsImage's catch.
            bmpUri = FileProvider.getUriForFile(context, "com.prineza.deeplifequotes.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


}
