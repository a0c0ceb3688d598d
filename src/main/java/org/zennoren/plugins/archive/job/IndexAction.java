package org.zennoren.plugins.archive.job;

/**
 * Determines what kind of action needs to be performed after an archive is created.
 * <p>
 * This enum only defines two basic actions. It is not responsible for deciding *when* to make these actions.
 */
public enum IndexAction {
    /**
     * No action is required.
     */
    NONE,
    /**
     * The index has to be closed
     */
    CLOSE,
    /**
     * The index has to be deleted
     */
    DELETE

}
