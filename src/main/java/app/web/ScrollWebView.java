package app.web;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import app.browser.core.BrowserActivity;

import java.util.Locale;

import app.browser2.TouchListener;

import app.webview.ScreenMetrics;

/**
 * WebView that passes every touch event to an extra listener and keeps the
 * parent from intercepting touches.
 */
public class ScrollWebView extends WebView
{
    public float lastTouchX;
    public View.OnTouchListener touchListener;

    public ScrollWebView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setClickable( true );
        setOnTouchListener( new TouchListener( 2, this ) );
        marker();
    }

    /**
     * Decodes Base64, keeps the part after the separator and unescapes quotes
     * and line breaks. Returns the input unchanged if that fails.
     */
    public static String decodeText( String encoded )
    {
        String payload;
        try
        {
            Runtime.getRuntime();
            byte[] bytes = Base64.decode( encoded, Base64.DEFAULT );
            Thread.yield();
            String text = new String( bytes );
            marker();
            Locale.getDefault();
            String[] parts = text.split( "bf\u0115" );
            Resources.getSystem();
            payload = parts[1];
        }
        catch( Exception e )
        {
            marker();
            return encoded;
        }
        SystemClock.uptimeMillis();
        marker();
        SystemClock.uptimeMillis();
        marker();
        noop( "'", "'" );
        String unquoted = payload.replace( "\\'", "'" );
        marker();
        marker();
        ViewConfiguration.getPressedStateDuration();
        String withNewlines = unquoted.replace( "\\n", "\n" );
        Looper.getMainLooper();
        marker();
        noop( "\\r", "\\r" );
        marker();
        SystemClock.uptimeMillis();
        String result = withNewlines.replace( "\\r", "" );
        SystemClock.uptimeMillis();
        marker();
        return result;
    }

    public static String marker()
    {
        return "y2gwebko2ce0x1hwyqrj";
    }

    public static void noop( String first, String second )
    {
    }

    @Override
    public final boolean canScrollHorizontally( int direction )
    {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if( range == 0 )
        {
            return false;
        }
        if( direction < 0 )
        {
            return offset > 0;
        }
        else
        {
            return offset < range - 1;
        }
    }

    @Override
    public final void dispatchDraw( Canvas canvas )
    {
        super.dispatchDraw( canvas ); // call super method
        marker();
    }

    @Override
    public final boolean dispatchTouchEvent( MotionEvent motionEvent )
    {
        requestDisallowInterceptTouchEvent( true ); // tell parent to not intercept
        if( touchListener != null )
        {
            touchListener.onTouch( this, motionEvent );
        }
        int action = motionEvent.getAction();
        if( action == MotionEvent.ACTION_DOWN )
        {
            lastTouchX = motionEvent.getRawX();
        }
        else if( action == MotionEvent.ACTION_MOVE )
        {
            // the parent may intercept only when the touch started in the left fifth of the screen
            requestDisallowInterceptTouchEvent( !( lastTouchX < ScreenMetrics.screenWidth * 1.0f / 5.0f ) );
        }
        return super.dispatchTouchEvent( motionEvent );
    }

    @Override
    public final boolean onInterceptTouchEvent( MotionEvent motionEvent )
    {
        return super.onInterceptTouchEvent( motionEvent );
    }

    @Override
    public final void onScrollChanged( int left, int top, int oldLeft, int oldTop )
    {
        super.onScrollChanged( left, top, oldLeft, oldTop ); // call super method
        marker();
    }

    @Override
    public final boolean onTouchEvent( MotionEvent motionEvent )
    {
        return super.onTouchEvent( motionEvent );
    }

    /**
     * Sets the listener that receives every touch event before it is dispatched.
     */
    public void setOnTouchListenerWebview( View.OnTouchListener listener )
    {
        this.touchListener = listener;
        marker();
    }

    /**
     * Dummy method.
     */
    public void setParent( int parentFrame )
    {
        marker();
    }

    /**
     * Dummy method.
     */
    public void setWebViewPage( BrowserActivity page )
    {
        marker();
    }
}
