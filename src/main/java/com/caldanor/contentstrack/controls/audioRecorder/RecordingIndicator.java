/*
 * Draws a round record/stop button on a light grey disc whose radius eases toward a level set from
 * outside, and reports taps to a listener. setNewSize computes a target radius and a per-frame
 * step, then posts a redraw. Each onDraw moves the current radius one step through
 * calculateCurrentRadius and posts itself again through queueRepeat until the target is reached.
 * The icon bitmap is chosen per frame from the on/off and pressed state, and it is cached until
 * that choice changes. Touches count only inside a circle of half the bitmap width around the
 * center, and only the on/off flag is kept when view state is saved.
 */
package com.caldanor.contentstrack.controls.audioRecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caldanor.contentstrack.R;

public class RecordingIndicator extends View {
    /**
     * Used as the delay in milliseconds between animation frames, both in postDelayed and when
     * setNewSize turns a duration into a frame count.
     */
    private static final int FRAME_RATE = 30;
    private final Context _context;
    private final Handler handler;
    private final Paint _iconIndicatorPaint;
    /**
     * Posted to the handler to ask for the next frame; invalidate leads to onDraw, which may post
     * it again.
     */
    private final Runnable redraw = this::invalidate;
    private final Paint _soundIndicatorPaint;
    private final static int SoundIndicatorColor = Color.LTGRAY;
    private final static int IconIndicatorColor = Color.WHITE;
    private boolean _isOn = false;
    private float _iconSize;
    private float _radius;
    /**
     * Radius drawn this frame; it moves by _velocity toward _radius, the target set in setNewSize.
     */
    private float _currentRadius;
    /**
     * Half the width of the current icon bitmap: the white disc's radius, the floor of the target
     * radius and the touch hit radius.
     */
    private float _minSize;
    private float _bitmapSize;
    private float _velocity;
    private Bitmap oldBitmap;
    /**
     * Starts at -1 so the first onDraw loads a bitmap.
     */
    private int oldResource = -1;
    private boolean _touchWithin = false;
    private IRecordingIndicatorListener _listener;

    public RecordingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        handler = new Handler();

        _soundIndicatorPaint = new Paint();
        _soundIndicatorPaint.setColor(SoundIndicatorColor);

        _iconIndicatorPaint = new Paint();
        _iconIndicatorPaint.setAntiAlias(true);
        _iconIndicatorPaint.setColor(IconIndicatorColor);

        BitmapDrawable draw = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_recording_indicator_mic);
        // Sizes come from the mic icon up front, so _minSize is set before the first touch or
        // setNewSize.
        refreshSizes(draw);
    }

    /**
     * Moves one step toward the target and snaps onto it once within a step, so the equality
     * checked in queueRepeat is eventually reached. Example: current 30, target 50, velocity 6
     * gives 36, 42, 48, then 50 because the remaining 2 is under 6.
     */
    private void calculateCurrentRadius() {
        float radius = Math.abs(_currentRadius - _radius);
        if (radius < _velocity) {
            _currentRadius = _radius;
        } else if (_currentRadius > _radius) {
            _currentRadius -= _velocity;
        } else if (_currentRadius < _radius) {
            _currentRadius += _velocity;
        }
    }

    private void queueRepeat() {
        // Ends the frame loop once the radius has settled on the target.
        if(_currentRadius != _radius) {
            handler.postDelayed(redraw, FRAME_RATE);
        }
    }

    /**
     * Called each time the icon changes, so the disc, the target floor and the hit radius follow
     * the new bitmap's width.
     */
    private void refreshSizes(BitmapDrawable draw) {
        _bitmapSize = draw.getIntrinsicWidth();
        _iconSize = _minSize = _bitmapSize / 2;
    }

    private void setTouchWithin(boolean val) {
        if(_touchWithin != val) {
            _touchWithin = val;
            // While on, no redraw is forced here, so the pressed icon shows at the next redraw.
            if(!_isOn) {
                invalidate();
            }
        }
    }

    /**
     * Reports the state as it was when tapped; this class flips _isOn only in turnOn and turnOff.
     */
    public void listenerClicked() {
        if(_listener != null) {
            _listener.clicked(_isOn);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each drawn frame advances the radius by one step.
        calculateCurrentRadius();

        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        Bitmap bitmap;
        int resource;
        if (_isOn) {
            if (!_touchWithin) {
                resource = R.drawable.ic_recording_indicator_stop;
            } else {
                resource = R.drawable.ic_recording_indicator_stop_pressed;
            }
        } else {
            if (!_touchWithin) {
                resource = R.drawable.ic_recording_indicator_mic;
            } else {
                resource = R.drawable.ic_recording_indicator_mic_pressed;
            }
        }

        // Decoding the drawable only when the state changes keeps per-frame work down to drawing
        // the cached bitmap.
        if (resource != oldResource) {
            BitmapDrawable draw = (BitmapDrawable) ContextCompat.getDrawable(_context, resource);
            refreshSizes(draw);
            bitmap = draw.getBitmap();
            oldResource = resource;
            oldBitmap = bitmap;
        } else {
            bitmap = oldBitmap;
        }

        // Skipped when the radius equals _minSize; otherwise drawn 2 px wider than the current
        // radius and before the white disc and icon, so they sit on top.
        if (_currentRadius != _minSize) {
            canvas.drawCircle(centerX, centerY, _currentRadius + 2, _soundIndicatorPaint);
        }
        // Square of the bitmap's width centred on the view; e.g. a 48 px icon in a 200 px view
        // spans 76 to 124 on each axis.
        Rect rect = new Rect((int) (centerX - (_bitmapSize / 2)),
                (int) (centerY - (_bitmapSize / 2)),
                (int) (centerX - (_bitmapSize / 2) + _bitmapSize),
                (int) (centerY - (_bitmapSize / 2) + _bitmapSize));

        canvas.drawCircle(centerX, centerY, _iconSize, _iconIndicatorPaint);
        canvas.drawBitmap(bitmap, null, rect, null);

        queueRepeat();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            float centerX = getWidth() / 2.0f;
            float centerY = getHeight() / 2.0f;
            float eventX = event.getX();
            float eventY = event.getY();
            float distance = (float) Math.sqrt(Math.pow(centerX - eventX, 2) + Math.pow(centerY - eventY, 2));
            // Hits count only within the white disc's radius, not the whole view.
            boolean isWithinBounds = (distance < _minSize);

            int action = event.getAction();
            switch (action) {
                // When enabled the method returns true below, so the view keeps receiving the
                // gesture even if the press began outside the disc.
                case MotionEvent.ACTION_DOWN:
                    if(isWithinBounds) {
                        setTouchWithin(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging out clears the pressed state and dragging back in restores it, so
                    // release clicks only if it ends inside.
                    if(_touchWithin && !isWithinBounds) {
                        setTouchWithin(false);
                    } else if(isWithinBounds){
                        setTouchWithin(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(_touchWithin) {
                        listenerClicked();
                        setTouchWithin(false);
                    } else {
                        // A release that was not pressed is not consumed.
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    public void setListener(IRecordingIndicatorListener listener) {
        _listener = listener;
    }

    /**
     * Ignored while off. percent is scaled by 1.25 and capped at 1, so 0.8 and above fill the
     * view. Example: 200 px view, 24 px icon radius, percent 0.4 gives 24 + 0.5 × 76 = 62; from 24
     * over 300 ms that is 38 / 10 frames = 3.8 px per frame.
     */
    public void setNewSize(float percent, float time) {
        if (!_isOn) {
            return;
        }
        float maxRadius = Math.min((getWidth() / 2f), (getHeight() / 2f));
        float radiusSize = (maxRadius - _minSize);
        _radius = _minSize + ((percent * 1.25f) > 1 ? 1 : (percent * 1.25f)) * (radiusSize);
        float centerDistance = Math.abs(_radius - _currentRadius);
        float frames = time / FRAME_RATE;
        _velocity = (centerDistance / frames);
        handler.postDelayed(redraw, FRAME_RATE);
    }

    /**
     * Shrinks to the icon size over 1000 ms before clearing the flag, because setNewSize returns
     * early once off.
     */
    public void turnOff() {
        setNewSize(0.0f, 1000);
        _isOn = false;
    }

    public void turnOn() {
        _isOn = true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecordingIndicator.SavedState ss = new RecordingIndicator.SavedState(superState);
        ss._isOn = _isOn;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof RecordingIndicator.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        RecordingIndicator.SavedState ss = (RecordingIndicator.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        _isOn = ss._isOn;
    }

    /**
     * Carries only _isOn, written as an int 1 or 0 after the superclass state and read back in the
     * same order.
     */
    private static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public RecordingIndicator.SavedState createFromParcel(Parcel in) {
                return new RecordingIndicator.SavedState(in);
            }

            public RecordingIndicator.SavedState[] newArray(int size) {
                return new RecordingIndicator.SavedState[size];
            }
        };
        private boolean _isOn;


        public SavedState(Parcelable superState) {
            super(superState);
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(_isOn ? 1 : 0);
        }

        public SavedState(Parcel in) {
            super(in);
            int val = in.readInt();
            _isOn = (val == 1);
        }
    }

    /**
     * Receives taps; isOn is the state the view showed when the tap ended.
     */
    public interface IRecordingIndicatorListener {
        void clicked(boolean isOn);
    }
}
