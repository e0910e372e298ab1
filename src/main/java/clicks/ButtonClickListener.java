package clicks;

import android.content.Intent;
import android.view.View;

import app.ui.activity.CameraActivity;

/** Clicks on the scanner screen: 0 back, 1 flash, 2 pick an image */
public final class ButtonClickListener implements View.OnClickListener {
    public final CameraActivity activity;
    public final int kind;

    public ButtonClickListener(CameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Flipped first so toggleFlash sees the new state.
                activity.flashOn = !activity.flashOn;
                activity.toggleFlash();
                return;
            // Any kind other than 0 or 1 picks an image; the answer comes back with request code
            // 100.
            default:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 100);
        }
    }
}
