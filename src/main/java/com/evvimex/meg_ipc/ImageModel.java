/*
 * Plain holder: one public mutable field, with no constructor and no checks.
 */
package com.evvimex.meg_ipc;

/**
 * A photo taken in this session: the absolute path of its file.
 */
public class ImageModel {
    public String path;
}
