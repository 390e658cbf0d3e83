package downloader.core.base.api.file.model;

/**
 * Kinds of media, in the media tabs' order.
 */
public enum MediaType {
    VIDEO, AUDIO, IMAGE
}
