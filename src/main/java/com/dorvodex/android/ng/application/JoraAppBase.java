/*
 * Abstract type with no body that only combines the bootstrap listener, component holder and
 * several Hilt entry-point and component interfaces into one.
 */
package com.dorvodex.android.ng.application;

import app.ComponentHolder;

public abstract class JoraAppBase implements ApplicationBootstrap.Listener, ComponentHolder, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
