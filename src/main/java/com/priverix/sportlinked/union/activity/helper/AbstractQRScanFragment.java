/*
 * Ties the camera to the screen's visibility and filters its readings. The camera opens in
 * onResume and closes in onPause, and handledQR holds the last text passed on, so repeated reads
 * of one code in front of the lens reach onQRDetected once.
 */
package com.priverix.sportlinked.union.activity.helper;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * A screen that reads QR codes with the camera while it is shown. The text of a code goes to
 * onQRDetected once: the same code is read again only after the screen gives it back with
 * doneHandlingQR(false), while another code is read at once.
 */
public abstract class AbstractQRScanFragment extends BaseToolbarFragment implements QRCamera.Listener {

    /**
     * Null until the first code and after an unhandled code is given back, so any code then
     * passes.
     */
    private String handledQR;

    public abstract void onQRDetected(String qr);

    @Override
    public int getRootLayout() {
        return R.layout.fragment_qr_scan;
    }

    @Override
    public void initUIAfterToolbar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        QRCamera.open(this);
    }

    @Override
    public void onPause() {
        // Closed before super.onPause, the reverse of onResume, which opens it after
        // super.onResume.
        QRCamera.close(this);
        super.onPause();
    }

    /**
     * Hands the text of a code that the camera reads to the screen.
     */
    @Override
    public void onQRText(String qr) {
        // For reads A, A, B, A, the second A is dropped and the last A passes, because handledQR
        // is B by then.
        if (qr.equals(handledQR)) {
            return;
        }
        handledQR = qr;
        onQRDetected(qr);
    }

    /**
     * Ends the handling of the last code. A code that was not handled may be read again.
     */
    public void doneHandlingQR(boolean handled) {
        // After a handled code the text stays, so that code is still ignored until another is
        // read.
        if (!handled) {
            handledQR = null;
        }
    }
}
