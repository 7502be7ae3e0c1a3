package com.dorvodex.android.ng.application;

import app.ComponentHolder;

/**
 * This class only declares the interfaces the application base must implement, and it has no body.
 */
public abstract class JoraAppBase implements ApplicationBootstrap.Listener, ComponentHolder, Oh.a_2.a_3, Sh.b_2.b_3, Uh.a_2 {
}
