package com.alrilix.sbgerpapplication;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * A JNI library binds to one class loader, and every Robolectric sandbox has its own. NativeStore
 * touches no Android class, so the ordinary class loader keeps it and all sandboxes share the one
 * loaded native-lib.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("com.alrilix.sbgerpapplication.NativeStore")
            .doNotAcquireClass("com.alrilix.sbgerpapplication.NativeStore$Companion")
            .build();
    }
}
