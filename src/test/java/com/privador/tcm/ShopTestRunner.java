package com.privador.tcm;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the stand-in shop server, which it starts once per JVM and names as
 * the app's server through the "base_string" setting before the app is created.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    /**
     * Started in a static field, so there is one server per JVM, shared by every test.
     */
    public static final ShopServer SERVER = ShopServer.start();

    static {
        // Set in the static block so it is in place before the app is created and reads its server
        // address.
        System.setProperty("base_string", SERVER.baseUrl());
    }

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Loading the runner and the shopserver package outside Robolectric's sandbox loader keeps
        // a single SERVER that tests and app calls both reach.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(ShopTestRunner.class)
                .doNotAcquirePackage("shopserver")
                .build();
    }
}
