package detector.options.object;

/**
 * Empty marker type for the second parameter of the {@link ObjectDetectorOptions} constructor.
 */
final class BuilderToken {
}
