/*
 * Runs a camera preview through a Vision barcode detector and turns the first barcode lying fully
 * inside the on-screen frame into an activity result. onStart builds the detector with this
 * fragment as its processor, onResume checks or requests camera permission and starts the camera,
 * and onPause stops it; permission and rationale answers arrive as local broadcasts registered in
 * onAttach. In single mode one scan sets RESULT_OK and finishes the activity; in continuous mode
 * each scan is appended to a comma-separated list shown on screen and re-set as the result, with a
 * one-second pause between accepted scans. The list and the permission flags survive recreation
 * through saved state.
 */
package com.caldanor.contentstrack.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.IPermissionRequester;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.util.Collections;

/**
 * Serves both as the detector's processor, receiving each batch of detections, and as the
 * surface's listener for camera start failures.
 */
@SuppressWarnings("WeakerAccess")
public class BarcodeFragment extends Fragment implements Detector.Processor<Barcode>, BarcodeSurface.ICameraErrorListener {
    /**
     * This Intent extra is set to the string value of the barcode on return to the calling activity.
     */
    public final static String BARCODE_KEY = "barcode";

    /**
     * This intent extra is set to the value of the barcode type passed in by the calling activity.
     */
    public final static String BARCODE_TYPE_KEY = "barcodeType";

    /**
     * The key you can use to determine whether to operate in a non-blocking, continuous mode,
     * where the user scans several barcodes and the results are collected.
     * The value is "continuous" and the type is boolean.
     */
    public final static String CONTINUOUS_KEY = "continuous";

    /**
     * Parameter name under which the readable format name is logged for each continuous-mode scan.
     */
    private static final String EVENT_PARAMETER_BARCODE_FORMAT = "Barcode Format";

    /**
     * Request code passed to the Play services error dialog when services are unavailable.
     */
    public final static int GOOGLE_PLAY_RESULT_CODE = 9001;

    /**
     * Saved-state key for the comma-separated list of scanned values.
     */
    public final static String SCAN_TEXT_KEY = "scanTextKey";

    /**
     * Milliseconds during which detections are ignored after a continuous-mode scan.
     */
    private static final long PROCESSING_DELAY = 1000;
    /**
     * Vibration length in milliseconds for each accepted scan.
     */
    private static final long VIBRATE_DURATION = 50;

    private boolean _isContinuousMode;
    private TextView _scannedBarcodesTv;
    private BarcodeSurface _cameraPreview;
    private boolean _hasCameraPermission;
    /**
     * These keys persist whether permission was held and whether it was already asked for, so a
     * recreated fragment does not ask a second time.
     */
    private final String HAS_CAMERA_PERMISSION_KEY = "hasCameraPermission";
    private final String HAS_REQUESTED_PERMISSION_KEY = "hasRequestedPermission";

    /**
     * Once true, onResume no longer requests permission and instead finishes the activity if
     * permission is still missing and no answer is pending.
     */
    private boolean _hasRequestedPermission = false;
    private BarcodeDetector _barcodeDetector;
    private BroadcastReceiver _broadcastReceiver;

    /**
     * Gate checked by receiveDetections; volatile so that the reset done by the main-looper
     * runnable is seen by whichever thread delivers detections.
     */
    private volatile boolean _isCameraReadyForDetections = true;
    /**
     * Pending re-open runnable, kept so a later scan or stopCamera can cancel it.
     */
    private Runnable _delayHandlerRunnable;
    private Handler _delayHandler;
    private String _barcodeType;

    private LinearLayout _unableConnectCameraLayout;

    private IPermissionRequester _permissionRequester;

    /**
     * The runnable re-opens the gate and clears its own reference, so stopCamera afterwards finds
     * nothing pending.
     */
    private Runnable createDelayHandlerRunnable() {
        return () -> {
            _isCameraReadyForDetections = true;
            _delayHandlerRunnable = null;
        };
    }

    private void decodeBarcode(Barcode barcode) {
        // Closing the gate first drops further detections while this one is handled; in single
        // mode it is never re-opened because the activity finishes.
        _isCameraReadyForDetections = false;
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);


        String textResult;
        // Continuous mode appends to whatever the text view currently shows, e.g. "A1" then "B2"
        // gives "A1, B2"; a repeated value is appended again.
        if (_isContinuousMode) {
            setProcessingDelay();

            String scannedText = _scannedBarcodesTv.getText().toString();
            if (!scannedText.isEmpty()) {
                textResult = scannedText + ", " + barcode.rawValue;
            } else {
                textResult = barcode.rawValue;
            }

            FirebaseAnalytics.INSTANCE.logEvent("BARCODE_SCANNED",
                    Collections.singletonMap(EVENT_PARAMETER_BARCODE_FORMAT,
                            getBarcodeFormatString(barcode)));
            // The text change is posted so it runs on the view's UI thread.
            _scannedBarcodesTv.post(() -> _scannedBarcodesTv.setText(textResult));
        } else {
            textResult = barcode.rawValue;
        }
        // The result is set on every scan, so in continuous mode the activity result always holds
        // the whole list scanned so far.
        prepareDecodeBarcodeIntent(textResult);
        Activity activity = getActivity();
        // Single mode ends the scanner right after setting the result.
        if (!_isContinuousMode && activity != null) {
            activity.finish();
        }
    }

    /**
     * Maps the detector's format constant to a readable name for analytics, e.g. 256 gives "QR
     * Code" and an unmapped value such as 3 gives "Unknown format 3".
     */
    private String getBarcodeFormatString(Barcode barcode) {
        String format;

        switch (barcode.format) {
            case 4096:
                format = "Aztec";
                break;
            case 8:
                format = "Codabar";
                break;
            case 2:
                format = "Code 39";
                break;
            case 4:
                format = "Code 93";
                break;
            case 1:
                format = "Code 128";
                break;
            case 16:
                format = "Data Matrix";
                break;
            case 64:
                format = "EAN-8";
                break;
            case 32:
                format = "EAN-13";
                break;
            case 128:
                format = "ITF";
                break;
            case 2048:
                format = "PDF417";
                break;
            case 256:
                format = "QR Code";
                break;
            case 512:
                format = "UPC_A";
                break;
            case 1024:
                format = "UPC_E";
                break;
            default:
                format = "Unknown format " + barcode.format;
                break;
        }

        return format;
    }

    /**
     * A granted permission starts the camera and a denial leaves it off; a negative rationale
     * answer finishes the activity, a positive one does nothing here.
     */
    private void handleBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action.equals("permission_result")) {
            if (intent.getBooleanExtra("permission_granted", false)) {
                startCamera();
            }
        } else if (action.equals("rationale_result")) {
            if (!intent.getBooleanExtra("rationale_result_positive", false)) {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Builds the RESULT_OK intent with the barcode text and echoes back the caller's barcode type
     * only when it is non-empty.
     */
    private void prepareDecodeBarcodeIntent(String barcodeText) {
        Activity activity = getActivity();

        Intent intent = new Intent();
        intent.putExtra(BarcodeFragment.BARCODE_KEY, barcodeText);
        if (!TextUtils.isEmpty(_barcodeType)) {
            intent.putExtra(BARCODE_TYPE_KEY, _barcodeType);
        }
        activity.setResult(Activity.RESULT_OK, intent);
    }

    private void releaseDetector() {
        if (_barcodeDetector != null) {
            _barcodeDetector.release();
        }
    }

    /**
     * Restarts the delay: any pending runnable is removed and a fresh one posted, so the gate
     * re-opens PROCESSING_DELAY after the latest scan; the handler is created lazily on the main
     * looper.
     */
    private synchronized void setProcessingDelay() {
        if (_delayHandler == null) {
            _delayHandler = new Handler(Looper.getMainLooper());
        }

        _delayHandler.removeCallbacks(_delayHandlerRunnable);

        _delayHandlerRunnable = createDelayHandlerRunnable();
        _delayHandler.postDelayed(_delayHandlerRunnable, PROCESSING_DELAY);
    }

    private void showCameraPreview() {
        _cameraPreview.setVisibility(View.VISIBLE);
        _unableConnectCameraLayout.setVisibility(View.GONE);
    }

    private void showUnableConnectToCameraMessage() {
        _cameraPreview.setVisibility(View.INVISIBLE);
        _unableConnectCameraLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A missing Play services setup only shows the error dialog; the detector check below still
     * decides between preview and error layout.
     */
    private void startCamera() {
        int playServicesResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        // 0 means Google Play services is available
        if (playServicesResult != 0) {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), playServicesResult,
                    GOOGLE_PLAY_RESULT_CODE).show();
        }

        // An unusable detector shows the error layout instead of the preview.
        if (!_barcodeDetector.isOperational()) {
            showUnableConnectToCameraMessage();
        } else {
            try {
                showCameraPreview();
                // Any exception while building or starting the camera source switches to the error
                // layout.
                CameraSource cameraSource = new CameraSource.Builder(getActivity(), _barcodeDetector)
                        .setAutoFocusEnabled(true)
                        .setFacing(0)
                        .setRequestedFps(15.0f)
                        .build();

                // The surface defers the real start until its drawing surface exists.
                _cameraPreview.start(cameraSource);
            }
            catch (Exception ex) {
                showUnableConnectToCameraMessage();
            }
        }
    }

    /**
     * Stops the preview and cancels a pending delay; if one was pending the gate is re-opened at
     * once so scanning works after the next start.
     */
    private void stopCamera() {
        _cameraPreview.stop();
        if (_delayHandler != null) {
            _delayHandler.removeCallbacks(_delayHandlerRunnable);
        }
        if (_delayHandlerRunnable != null) {
            _delayHandlerRunnable = null;
            _isCameraReadyForDetections = true;
        }
    }

    /**
     * Called by the surface when starting the camera on surface creation throws.
     */
    @Override
    public void OnCameraError() {
        showUnableConnectToCameraMessage();
    }

    /**
     * Runs after onCreateView has cleared the text, restoring the list and setting it again as the
     * result so a recreated activity still returns what was scanned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            CharSequence text = savedInstanceState.getCharSequence(SCAN_TEXT_KEY, "");
            _scannedBarcodesTv.setText(text);
            prepareDecodeBarcodeIntent(text.toString());
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context must implement IPermissionRequester or this cast throws
        // ClassCastException.
        _permissionRequester = (IPermissionRequester) context;
        // One receiver handles both actions and stays registered until onDetach.
        _broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        };

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.registerReceiver(_broadcastReceiver, new IntentFilter("permission_result"));
        broadcastManager.registerReceiver(_broadcastReceiver, new IntentFilter("rationale_result"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_barcode, container, false);

        _cameraPreview = rootView.findViewById(R.id.camera_preview);
        _cameraPreview.setCameraErrorListener(this);

        _scannedBarcodesTv = rootView.findViewById(R.id.barcode_scanned_text);
        // Starts empty; saved text is put back later in onActivityCreated.
        _scannedBarcodesTv.setText("");
        _unableConnectCameraLayout = rootView.findViewById(R.id.unable_connect_to_camera);

        if (savedInstanceState != null) {
            _hasCameraPermission = savedInstanceState.getBoolean(HAS_CAMERA_PERMISSION_KEY, false);
            _hasRequestedPermission = savedInstanceState.getBoolean(HAS_REQUESTED_PERMISSION_KEY);
            if (savedInstanceState.containsKey(BARCODE_KEY)) {
                prepareDecodeBarcodeIntent(savedInstanceState.getString(BARCODE_KEY));
            }
        }

        // Mode and barcode type come from the host activity's intent; with no activity the
        // fragment falls back to single mode.
        Activity activity = getActivity();
        if (activity != null) {
            _isContinuousMode = activity.getIntent().getBooleanExtra(CONTINUOUS_KEY, false);
            _barcodeType = activity.getIntent().getStringExtra(BARCODE_TYPE_KEY);
        } else {
            _isContinuousMode = false;
        }

        // The list is only shown in continuous mode; INVISIBLE keeps its layout space.
        if (!_isContinuousMode) {
            _scannedBarcodesTv.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is also released before each rebuild in onStart.
        releaseDetector();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
        _permissionRequester = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera was only started when permission was held, so only then is it stopped.
        if (_hasCameraPermission) {
            stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked again on each resume because the user may change it while the
        // fragment is paused.
        _hasCameraPermission = _permissionRequester.hasPermission(Manifest.permission.CAMERA);
        // Three cases: never asked, so ask once; permission held, so start the camera; asked and
        // still denied with no answer pending, so finish the activity.
        if (!_hasCameraPermission && !_hasRequestedPermission) {
            _hasRequestedPermission = true;
            _permissionRequester.requestPermission(Manifest.permission.CAMERA, true);
        } else if (_hasCameraPermission) {
            startCamera();
        } else if (!_permissionRequester.getWaitingForPermissionResponse()) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(SCAN_TEXT_KEY, _scannedBarcodesTv.getText());
        outState.putBoolean(HAS_CAMERA_PERMISSION_KEY, _hasCameraPermission);
        outState.putBoolean(HAS_REQUESTED_PERMISSION_KEY, _hasRequestedPermission);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The detector is rebuilt on every start, releasing the previous one first.
        releaseDetector();
        // 0 = all barcode formats
        _barcodeDetector = new BarcodeDetector.Builder(getActivity())
                    .setBarcodeFormats(0)
                    .build();
        _barcodeDetector.setProcessor(this);
        FirebaseAnalytics.INSTANCE.logNavigation("PAGE_BARCODE");
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detectionResult) {
        // Drops every batch while the gate is closed after a scan.
        if (!_isCameraReadyForDetections) {
            return;
        }

        SparseArray<Barcode> detections = detectionResult.getDetectedItems();
        // Preview frame is in camera-preview coordinates, the same space as the barcode bounding
        // boxes.
        Rect focusedRect = _cameraPreview.getPreviewFrame();

        for (int i = 0; i < detections.size(); ++i) {
            int key = detections.keyAt(i);
            Barcode barcode = detections.get(key,null);
            if (barcode != null) {
                // Only a barcode whose bounding box lies wholly inside the frame counts; the first
                // one is decoded and the rest of the batch is ignored.
                if (focusedRect.contains(barcode.getBoundingBox())) {
                    decodeBarcode(barcode);
                    break;
                }
            }
        }
    }

    /**
     * Nothing to free here; the detector itself is released in onStart and onDestroy.
     */
    @Override
    public void release() {

    }
}
