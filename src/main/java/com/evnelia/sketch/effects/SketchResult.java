/*
 * Shows a finished sketch bitmap, lets the user save it as a PNG under an app-named folder on
 * external storage, share it, or go back, and runs ads and a rate prompt around these actions. The
 * image arrives through the static resultImage, which must hold the bitmap before this activity is
 * created. Save and share write the same timestamped file, and isSaved lets share reuse a file
 * already written. A visit counter in the "ResultCount" preferences, along with a rated flag,
 * decides when the rate dialog appears. Back and start-over both go through retry, which may show
 * an inherited interstitial before finishing.
 */
package com.evnelia.sketch.effects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.advert.moreapp.AdvertView;
import com.advert.smartbanner.SmartBanner;
import com.advert.smartbanner.SmartBannerInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SketchResult extends Wrapper implements View.OnClickListener{
	
	/**
	 * Holds only the external storage root here; onCreate appends the app-name folder and a
	 * trailing slash, so local_path + file_name forms a full path.
	 */
	String local_path=Environment.getExternalStorageDirectory().getAbsolutePath();
	ImageView showimage;
	String file_name;
	
	/**
	 * Static, so the image is handed in from outside without an Intent; it is shown, saved and
	 * shared from this one reference.
	 */
	static Bitmap resultImage;
	boolean showFatify=true;
	/**
	 * Set by saveImg or share; share checks it so a file already written is not written again.
	 */
	boolean isSaved;
	int resultCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalscreen);
		
		local_path+="/"+getString(R.string.app_name)+"/";	
		// Fixed once per activity instance, so repeated saves overwrite one file and share sends
		// that same file, e.g. "<millis>.png".
		file_name=System.currentTimeMillis()+".png";
		
		showimage=(ImageView)findViewById(R.id.finalresult);
		showimage.setImageBitmap(resultImage);
		System.gc();
		ImageButton share=(ImageButton)findViewById(R.id.share);
		ImageButton retry=(ImageButton)findViewById(R.id.startover);
		ImageButton save=(ImageButton)findViewById(R.id.save);
		ImageButton moreapps = (ImageButton)findViewById(R.id.moreApps);
		share.setOnClickListener(this);
		retry.setOnClickListener(this);
		save.setOnClickListener(this);
		moreapps.setOnClickListener(this);
		
		// Counts every creation of this screen; the dialog below appears only when the count is
		// exactly 2, without checking isRated.
		increaseResultCount();
		
		if(getResultCount()==2){
			rateAppDialog();
		}
		
		nativeAdContainer = (RelativeLayout) findViewById(R.id.banner);
		
		final SmartBanner  smartBanner = new SmartBanner(SketchResult.this);
		
		Log.e("check","smartBanner Loading");
		
		smartBanner.setListener(new SmartBanner.AdListener() {
			@Override
			public void onLoaded() {
				Log.e("advert","smartBanner "+smartBanner.getSmartBannerInfoList().size());
				// Only the first banner entry is used; its feature width and height size the
				// AdvertView that is added to the container.
				int adview_w =((SmartBannerInfo) smartBanner.getSmartBannerInfoList().get(0)).getFeatureInfo().width;
				int adview_h =((SmartBannerInfo) smartBanner.getSmartBannerInfoList().get(0)).getFeatureInfo().height;
				
				Log.e("advert","smartBanner "+smartBanner.getSmartBannerInfoList().size()+" W,H  "+adview_w+" , "+adview_h);
				
				AdvertView adview = new AdvertView(SketchResult.this, adview_w,adview_h);
				nativeAdContainer.addView(adview);
				smartBanner.setSmartBannerFeature(adview, (SmartBannerInfo) smartBanner.getSmartBannerInfoList().get(0));
			}
			
			@Override
			public void onError() {
				Log.e("check","onError");
			}
		});
		// The listener is attached before load so onLoaded or onError can receive the result.
		smartBanner.load();
		
		loadIconad(R.id.iconad);

	}
	
	void saveImg(){
		isSaved=saveBitmapToSDCard(resultImage);
		if(isSaved){
			// Sent only after a successful write, then a direct media scan of the new file
			// follows.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			scanNewImageAdded();
			Toast.makeText(this, "Pic Saved in "+getString(R.string.app_name), Toast.LENGTH_LONG).show();
		}
		else 
			Log.d("check","image not isSaved");
		
	}

	@Override
	public void onBackPressed() {

		retry();
	}
	
	/**
	 * The dialog cannot be cancelled by touch; the back key is the only way out besides the two
	 * buttons.
	 */
	void rateAppDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Rate This App");
		builder.setMessage("If u liked the app please rate us 5 Star in the market ")
			.setCancelable(false)
			.setPositiveButton("Rate App",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Uri uri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
					final Intent gotoMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
					startActivity(gotoMarket);
					dialog.cancel();
					finish();
					// The rated flag is stored only when the user picks "Rate App", not on Cancel.
					setRated(true);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
					finish();
				}
				
				// Returning true consumes every key, not just back, while the dialog is open.
				return true;
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Reads, increments and writes "count" with commit, so the new value is stored before
	 * getResultCount reads it in onCreate.
	 */
	void increaseResultCount() {
		SharedPreferences sp = getSharedPreferences("ResultCount",
				Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = sp.edit();
		int count = sp.getInt("count", 0);
		count++;
		editor.putInt("count", count);
		editor.commit();
	}
	
	int getResultCount() {
		SharedPreferences sp = getSharedPreferences("ResultCount",
				Context.MODE_WORLD_READABLE);
		return sp.getInt("count", 0);
	}
	
	void setRated(boolean rated) {
		SharedPreferences sp = getSharedPreferences("ResultCount",
				Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("shown", rated);
		editor.commit();
	}

	boolean isRated() {
		SharedPreferences sp = getSharedPreferences("ResultCount",
				Context.MODE_WORLD_READABLE);
		return sp.getBoolean("shown", false);
	}
	/**
	 * Returns true only when storage is mounted and compress reports success; every exception,
	 * including one from a null bitmap, becomes false.
	 */
	boolean saveBitmapToSDCard(Bitmap bmp)
	{
		boolean res=false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File f = new File(local_path);
			// Creates the app folder on first save so the FileOutputStream can open the file.
			if(!f.exists())
				f.mkdirs();
			File f1=new File(local_path+file_name);
			try (FileOutputStream fos = new FileOutputStream(f1))
			{
				res = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}catch (FileNotFoundException e) 
			{
				e.printStackTrace();
				res=false;
			} 
			catch (IOException e) {
				e.printStackTrace();
				res=false;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				res=false;
			}
		}
		else
			Toast.makeText(SketchResult.this, "Please insert SD Card", Toast.LENGTH_LONG).show();
		return res;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Prefers fbInterstitialAd, then interstitial; whichever is shown is reloaded before finish,
	 * and with neither loaded it simply finishes.
	 */
	void retry(){
		if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()){
			fbInterstitialAd.show();
			loadFBInterstitialAd();
			finish();
		}
		else if(interstitial!=null && interstitial.isLoaded()){
			interstitial.show();
			loadAdmobInterstitial();
			finish();
		}
		else
			finish();
	}


	@Override
	public void onClick(View v) {
			
		switch (v.getId())
		{
			case R.id.startover: 
				retry();
				break;	
				
			case R.id.save:
				saveImg();
				Log.d("ICC", isRated()+" "+getResultCount());
				 //rate dialog
				if(!isRated() && (getResultCount()%2)==1)
					rateAppDialog();
				
				break;		
				
			case R.id.share:
				share();
				break;
				
			case R.id.moreApps:
				// Falls back to fbInterstitialAd; if neither ad is loaded the tap does nothing.
				if(moreapp!=null && moreapp.isAdLoaded()){
					moreapp.show();
				}
				else if(fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()){
					fbInterstitialAd.show();
					loadFBInterstitialAd();
				}
				break;

			default:
				break;

		}
	}
	
	void share() {

		// Saves first when needed, so share works without a prior tap on save.
		if(!isSaved){
			isSaved = saveBitmapToSDCard(resultImage);
		}
		
		if (isSaved) {
			scanNewImageAdded();
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			// Built from the same local_path and file_name that saveBitmapToSDCard wrote, so the
			// shared stream is the saved PNG.
			Uri uri = Uri.fromFile(new File(local_path, file_name));
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Awesome Shading");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(Intent.createChooser(sharingIntent, "Choose"));
		} else
			Toast.makeText(SketchResult.this, "Could not save to temporary location...\nPlease insert SD card",Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The anonymous client creates its connection in a field initializer, and the instance
	 * initializer then connects it.
	 */
	private void scanNewImageAdded() {
		Log.i("check", "adding image to media store...");
		new MediaScannerConnection.MediaScannerConnectionClient() {
			MediaScannerConnection con = new MediaScannerConnection(
					getApplicationContext(), this);

			{
				con.connect();
				Log.i("check", "Connection to MediaStore created...");
			}

			// Called once the connection is up; it scans the saved PNG, and onScanCompleted then
			// disconnects.
			public void onMediaScannerConnected() {

				con.scanFile(local_path + file_name, "image/png");
				Log.i("check", "mImageSavePath scanning started..."
						+ local_path + file_name);
			}

			public void onScanCompleted(String path, Uri uri) {
				con.disconnect();
				Log.i("check", "scanning completed...");
			}
		};
	}
	
	
}
