package app.ui.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.DeferredRunnable;

import com.gfzoan.emzxbl.R;

import base.BaseActivity;
import base.MessageHandler;

import app.webview.SurfaceCallbacks;
import webview.TaskExecutor;

import camera.FocusCallback;
import camera.CameraHolder;
import camera.FrameCallback;
import camera.ReflectionCompat;

import capture.ScanHandler;
import capture.PreviewWorker;

import clicks.ButtonClickListener;

import app.bootstrap.StringDecoder;
import app.browser.core.ui.view.PreviewView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, SurfaceCallbacks {
	public final MessageHandler eventHelper;
	public RelativeLayout backButton;
	public PreviewView previewView;
	public RelativeLayout flashButton;
	public boolean flashOn;
	public ProgressDialog progressDialog;
	public TextView label;
	public ScanHandler previewHandler;
	public boolean surfaceReady;
	public String imagePath;
	public boolean resumed;

	public CameraActivity()
	{
		this.eventHelper = new MessageHandler( this );
		this.flashOn = false;
		marker();
	}

	/**
	 * Decodes Base64, keeps the part after the separator and unescapes quotes
	 * and line breaks. Returns the input unchanged if that fails.
	 */
	public static String decodeLookup( String encoded )
	{
		String payload;
		try
		{
			Collections.emptySet();
			byte[] bytes = Base64.decode( encoded, 0 );
			TimeUnit.values();
			String text = new String( bytes );
			marker();
			String[] parts = text.split( "\u00fa\u01dc\u010d" );
			Collections.emptyList();
			payload = parts[1];
		}
		catch( Exception e )
		{
			marker();
			return encoded;
		}
		Collections.emptySet();
		marker();
		Parcel.obtain();
		marker();
		String unquoted = payload.replace( "\\'", "'" );
		System.nanoTime();
		marker();
		marker();
		noop( "\n", "\n" );
		String withNewlines = unquoted.replace( "\\n", "\n" );
		Thread.yield();
		marker();
		noop( "\\r", "\\r" );
		marker();
		noop( "", "" );
		String result = withNewlines.replace( "\\r", "" );
		marker();
		return result;
	}

	public static void noop( String first, String second )
	{
	}

	public static String marker()
	{
		return "d2gapjdnkj0nxk53st";
	}

	/** Updates the flash button and the camera flash mode from flashOn */
	public final void toggleFlash()
	{
		Camera.Parameters p;
		String mode;
		if( CameraHolder.camera == null )
		{
			CameraHolder.camera = Camera.open();
		}
		if( flashOn )
		{
			flashButton.setBackground( getResources().getDrawable( R.drawable.ay ) );
			p = CameraHolder.camera.getParameters();
			marker();
			TimeUnit.values();
			mode = StringDecoder.decodeBase64Text( decodeLookup( "" ) );
		}
		else
		{
			flashButton.setBackground( getResources().getDrawable( R.drawable.b3 ) );
			p = CameraHolder.camera.getParameters();
			// Turn off the flash
			marker();
			mode = "off";
			noop( "off", "off" );
		}
		p.setFlashMode( mode );
		CameraHolder.camera.setParameters( p );
		marker();
	}

	@Override
	public final void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if( resultCode == RESULT_OK && requestCode == 100 )
		{
			Uri selectedImage = data.getData();
			String path = null;
			try
			{
				String wholeID = DocumentsContract.getDocumentId( selectedImage );
				marker();
				noop( ":", ":" );
				// Split at colon, use the second item if there is one
				String[] parts = wholeID.split( ":" );
				if( parts != null )
				{
					String id = parts.length > 1 ? parts[1] : parts[0];
					String[] column = new String[1];
					marker();
					Thread.yield();
					column[0] = StringDecoder.decodeBase64Text( decodeLookup( "" ) );
					marker();
					noop( "x5hhxJHDusecxI1ZMlRFaDhlV3hhdkVnMTlwWkQwL3g1YkZxOFNEWnNlV3hJYz3DusecxI3HmseaxJM=",
							"x5hhxJHDusecxI1ZMlRFaDhlV3hhdkVnMTlwWkQwL3g1YkZxOFNEWnNlV3hJYz3DusecxI3HmseaxJM=" );
					String sel = StringDecoder.decodeBase64Text( decodeLookup( "" ) );
					Cursor cursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id }, null );

					int columnIndex = cursor.getColumnIndex( column[0] );
					String found = cursor.moveToFirst() ? cursor.getString( columnIndex ) : null;
					cursor.close();
					path = found;
				}
			}
			catch( Exception e )
			{
			}

			imagePath = path;

			if( progressDialog == null )
			{
				progressDialog = new ProgressDialog( this );
			}

			ProgressDialog dialog = progressDialog;
			marker();
			noop( "ZMO5xJPDusecxI14NXhqeEluSGxzV3J4SVBtcmFQbG5Lam1pYXZtajQ4dUxpN0hsc1dyeElOang1VEVpUT09w7rHnMSNYmbElQ==",
					"ZMO5xJPDusecxI14NXhqeEluSGxzV3J4SVBtcmFQbG5Lam1pYXZtajQ4dUxpN0hsc1dyeElOang1VEVpUT09w7rHnMSNYmbElQ==" );
			dialog.setMessage( StringDecoder.decodeBase64Text( decodeLookup( "" ) ) );
			progressDialog.setCancelable( false );
			progressDialog.show();
			TaskExecutor.getInstance().execute( new DeferredRunnable( 12, this ) );
		}
		super.onActivityResult( requestCode, resultCode, data );
		marker();
	}

	@Override
	public final void onCreate( Bundle savedInstance )
	{
		super.onCreate( savedInstance );
		this.setContentView( R.layout.ab );
		Application application = this.getApplication();
		if( CameraHolder.instance == null )
		{
			CameraHolder.instance = new CameraHolder( application );
		}
		this.previewView = (PreviewView) this.findViewById( R.id.e_ );
		this.backButton = (RelativeLayout) this.findViewById( R.id.dt );
		this.flashButton = (RelativeLayout) this.findViewById( R.id.du );
		this.label = (TextView) this.findViewById( R.id.e7 );
		this.backButton.setOnClickListener( new ButtonClickListener( this, 0 ) );
		this.flashButton.setOnClickListener( new ButtonClickListener( this, 1 ) );
		this.label.setOnClickListener( new ButtonClickListener( this, 2 ) );
		this.surfaceReady = false;
		marker();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		marker();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Turn off flash before dying
		if( flashOn )
		{
			flashOn = !flashOn;
			this.toggleFlash();
		}

		if( this.previewHandler != null )
		{
			previewHandler.state = 3;

			CameraHolder helper = CameraHolder.instance;
			Camera camera = CameraHolder.camera;
			if( camera != null )
			{
				if( helper.previewing )
				{
					if( !helper.keepCallback )
					{
						camera.setPreviewCallback( null );
					}

					CameraHolder.camera.stopPreview();

					FocusCallback focusCallback = helper.focusCallback;
					focusCallback.callback = null;
					focusCallback.index = 0;

					FrameCallback buffer = helper.buffer;
					buffer.data = null;
					buffer.size = 0;

					helper.previewing = false;
				}
			}
			else
			{
				helper.getClass();
			}

			PreviewWorker worker = previewHandler.worker;
			worker.getClass();
			try
			{
				worker.ready.await();
			}
			catch( InterruptedException ex )
			{}
			Message.obtain( worker.handler, R.id.dp ).sendToTarget();
			try
			{
				worker.join();
			}
			catch( InterruptedException ex )
			{}

			previewHandler.removeMessages( R.id.d6 );
			previewHandler.removeMessages( R.id.d5 );
			this.previewHandler = null;
		}

		CameraHolder helper = CameraHolder.instance;
		helper.getClass();

		if( CameraHolder.camera != null )
		{
			Object switchWakeLocks = ReflectionCompat.receiver;
			if( switchWakeLocks != null )
			{
				Object[] args = { Boolean.FALSE };
				Method method = ReflectionCompat.method;
				System.nanoTime();
				ReflectionCompat.invoke( method, switchWakeLocks, args );
			}

			CameraHolder.camera.release();
			CameraHolder.camera = null;
		}
		marker();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) this.findViewById( R.id.dx );
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		if( this.surfaceReady )
		{
			boolean opened;
			try
			{
				CameraHolder.instance.startPreview( surfaceHolder );
				opened = true;
			}
			catch( IOException ex )
			{
				opened = false;
			}
			catch( RuntimeException ex )
			{
				opened = false;
			}
			if( opened && previewHandler == null )
			{
				previewHandler = new ScanHandler( this, null, null );
			}
		}
		else
		{
			surfaceHolder.addCallback( this );
			surfaceHolder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
		}

		marker();
		noop( "w7xlxIHDusecxI14YXZIbHNTTHg1YkZxOFNEWVhWa2FXL0hsc1dyeElQSG1zV3J4SXM9w7rHnMSNY8O8xIM=",
				"w7xlxIHDusecxI14YXZIbHNTTHg1YkZxOFNEWVhWa2FXL0hsc1dyeElQSG1zV3J4SXM9w7rHnMSNY8O8xIM=" );
		AudioManager audioManager = (AudioManager) this.getSystemService( StringDecoder.decodeBase64Text( decodeLookup( "" ) ) );
		audioManager.getRingerMode();

		resumed = true;
		marker();
	}

	@Override
	public final void surfaceChanged( SurfaceHolder surfaceHolder, int format, int width, int height )
	{
		marker();
	}

	@Override
	public final void surfaceCreated( SurfaceHolder surfaceHolder )
	{
		if( !this.surfaceReady )
		{
			this.surfaceReady = true;
			try
			{
				CameraHolder.instance.startPreview( surfaceHolder );
			}
			catch( IOException ex )
			{
				marker();
				return;
			}
			catch( RuntimeException ex )
			{
				marker();
				return;
			}
			if( this.previewHandler == null )
			{
				this.previewHandler = new ScanHandler( this, null, null );
			}
		}
		marker();
	}

	@Override
	public final void surfaceDestroyed( SurfaceHolder surfaceHolder )
	{
		this.surfaceReady = false;
		marker();
	}
}
