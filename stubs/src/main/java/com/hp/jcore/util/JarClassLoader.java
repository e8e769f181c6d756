package com.hp.jcore.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stand-in for the host framework's jar loader: a class loader to which jars (or class folders)
 * are added while it runs, so the classes it defines can Class.forName what they hold.
 */
public class JarClassLoader extends URLClassLoader {

    public JarClassLoader(ClassLoader parent) {
        super(new URL[0], parent);
    }

    public void loadupJar(String fileName) {
        try {
            addURL(new File(fileName).toURI().toURL());
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(fileName, ex);
        }
    }
}
