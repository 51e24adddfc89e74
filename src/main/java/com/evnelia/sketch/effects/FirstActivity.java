/*
 * Starts an image pick, either from the gallery or from a camera capture, and opens SketchActivity
 * once the picked image decodes into the shared static bitmap. onCreate wires three buttons and
 * starts the ad loads inherited from Wrapper. The camera path reserves a file URI before
 * launching, so onActivityResult can read the capture from that path. mImageUri survives an
 * activity recreation through onSaveInstanceState and onCreate, and the decoded bitmap is handed
 * on through the static field rather than through the Intent.
 */
package com.evnelia.sketch.effects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FirstActivity extends Wrapper {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; a result
     * with ADD_PHOTO is skipped there entirely.
     */
    static final int PICK_FROM_GALLERY  = 1;
    static final int PICK_FROM_CAMERA = 2;
    public static final int ADD_PHOTO = 3;

    /**
     * Holds the last decoded image, or null when the picked image could not be decoded.
     */
    static Bitmap photoBitmap =null;
    /**
     * Set before the camera launches and kept in the saved state. It is read back for
     * PICK_FROM_CAMERA because the camera result's Intent is not used for the image.
     */
    Uri mImageUri;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("check","onCreate");
        if (savedInstanceState != null) {
            // Restores the capture target, so a camera result delivered after recreation still
            // finds its file.
            mImageUri = savedInstanceState.getParcelable("mImageUri");
        }

        setContentView(R.layout.firstscreen);

        ImageButton moreApps = (ImageButton) findViewById(R.id.moreapp);
        ImageButton camera = (ImageButton) findViewById(R.id.mCamera);
        ImageButton library = (ImageButton) findViewById(R.id.mGallery);


        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImageFromCamera();
            }
        });

        library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, PICK_FROM_GALLERY);
            }
        });



        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The moreapp ad wins when it is loaded and the Facebook interstitial is the
                // fallback; if neither is loaded, the click does nothing.
                if (moreapp != null
                        && moreapp.isAdLoaded()) {
                    moreapp.show();
                }
                else if (fbInterstitialAd != null
                        && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();
                    // A shown interstitial is used up, so a new one is requested at once for the
                    // next click.
                    loadFBInterstitialAd();
                }

            }
        });

        loadAdmobInterstitial();

        loadMoreapp();

        loadIconad(R.id.iconad);

        loadFBInterstitialAd();

        setFBIntersttialListener();

    }

    void pickImageFromCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        File photo = null;
        try
        {

            // Any failure here, such as a missing or unwritable folder, is logged and the camera
            // is never launched.
            photo=this.createTemporaryFile("picture", ".jpg");
        }
        catch(Exception e)
        {
            Log.e("test", "Can't create file to take picture!");
            return;

        }

        mImageUri = Uri.fromFile(photo);
        // The file only reserves a unique name; deleting it leaves a free path for the camera app
        // to write the capture to through EXTRA_OUTPUT.
        photo.delete();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

        startActivityForResult(intent, PICK_FROM_CAMERA);


    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageUri", mImageUri);
    }

    private File createTemporaryFile(String part, String ext) throws Exception
    {

        File tempDir= Environment.getExternalStorageDirectory();
        // Uses a hidden .temp folder under the external storage root; createTempFile puts a
        // generated number between prefix and suffix, giving names like picture123.jpg.
        tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
        if(!tempDir.exists())
        {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        Log.d("test","Request Code "+requestCode);

        // A cancelled pick or capture opens nothing.
        if(resultCode!=RESULT_CANCELED){

            Uri selectedImage=null;
            if (requestCode != ADD_PHOTO) {
            switch(requestCode)
            {

                case PICK_FROM_GALLERY:
                    if (resultCode == RESULT_OK) {
                        Log.d("test","image from gallery");
                        // A gallery result carries the picked content URI as the Intent's data.
                        selectedImage = imageReturnedIntent.getData();

                    }
                    break;

                case PICK_FROM_CAMERA:
                    if (resultCode == RESULT_OK) {

                        selectedImage=mImageUri;
                    }
                    break;



            }



            // A decode failure is only logged, and SketchActivity opens only on a decoded photo.
            Log.d("test","image from gallery url "+selectedImage);
            // Cleared first, so a failed decode leaves null rather than the previous photo, which
            // the check below relies on.
            photoBitmap = null;
            try {
                photoBitmap = MediaStore.Images.Media
                        .getBitmap(this.getContentResolver(),
                                selectedImage);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoBitmap != null) {
                Intent sketch = new Intent(FirstActivity.this,SketchActivity.class);
                startActivity(sketch);
            }
            }
        }

    }




}
