/*
 * Stand-in for the Adam ad service's banner AdView (an ad service these machines can't reach): a banner that shows its
 * client id and, once on screen, reports its load (or, without a client id, its failure) to the listeners set.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends TextView {
    public interface OnAdClickedListener {
        void OnAdClicked();
    }

    public interface OnAdFailedListener {
        void OnAdFailed(AdError error, String message);
    }

    public interface OnAdLoadedListener {
        void OnAdLoaded();
    }

    public interface OnAdWillLoadListener {
        void OnAdWillLoad(String url);
    }

    public interface OnAdClosedListener {
        void OnAdClosed();
    }

    public enum AnimationType {
        FLIP_HORIZONTAL
    }

    private OnAdFailedListener failedListener;
    private OnAdLoadedListener loadedListener;
    private OnAdWillLoadListener willLoadListener;
    private String clientId = "";

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 87, 184));
        setTextColor(Color.WHITE);
    }

    public void setOnAdClickedListener(final OnAdClickedListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.OnAdClicked();
            }
        });
    }

    public void setOnAdFailedListener(OnAdFailedListener listener) {
        failedListener = listener;
    }

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
        willLoadListener = listener;
    }

    public void setOnAdClosedListener(OnAdClosedListener listener) {
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Ignored in this stub, which shows its banner only when attached to a window, unlike the Adam
     * SDK, where this sets in seconds how often the banner requests a new ad.
     */
    public void setRequestInterval(int seconds) {
    }

    public void setAnimationType(AnimationType type) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clientId == null || clientId.length() == 0) {
            failedListener.OnAdFailed(AdError.NO_CLIENT_ID, "no client id");
            return;
        }
        willLoadListener.OnAdWillLoad(clientId);
        setText("Adam banner " + clientId);
        loadedListener.OnAdLoaded();
    }
}
