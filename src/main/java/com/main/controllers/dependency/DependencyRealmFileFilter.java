package com.main.controllers.dependency;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter used when deleting the Realm files.
 */
public final class DependencyRealmFileFilter implements FileFilter {

    /**
     * Accepts exactly the files isDefaultRealmFile accepts; the decision is fully delegated.
     */
    @Override
    public final boolean accept(File file) {
        return DependencyController$deleteRealmFiles$2.isDefaultRealmFile(file);
    }
}
