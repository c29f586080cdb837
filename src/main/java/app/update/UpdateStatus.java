package app.update;

/**
 * What the update server answers for this build, or FAIL when it could not be asked.
 */
public enum UpdateStatus {
    /**
     * FAIL is not one of the server's answers read by UpdateResponse.
     */
    NO_UPDATE, UPDATE, FORCE_UPDATE, FAIL
}
