/*
 * Provides concrete detector options whose builder starts with a confidence threshold of 0.5.
 * DEFAULT_OPTIONS is built once from an unchanged builder and shared.
 */
package detector.options.object;

import androidx.annotation.NonNull;

import detector.options.DetectorOptions;

import javax.annotation.concurrent.Immutable;

@Immutable
public class ObjectDetectorOptions extends DetectorOptions {

    @NonNull
    public static final ObjectDetectorOptions DEFAULT_OPTIONS = new Builder().build();

    /**
     * The token argument is ignored, and build passes null for it.
     */
    ObjectDetectorOptions(Builder builder, BuilderToken builderToken) {
        super(builder);
    }

    public static class Builder extends DetectorOptions.Builder<Builder> {

        public Builder() {
            super();
            // Presets 0.5, which passes the range check, so a builder used without further calls
            // yields that threshold.
            this.withConfidenceThreshold(0.5F);
        }

        public Builder withConfidenceThreshold(float threshold) {
            return super.setConfidenceThreshold(threshold);
        }

        public ObjectDetectorOptions build() {
            return new ObjectDetectorOptions(this, null);
        }

    }

}
