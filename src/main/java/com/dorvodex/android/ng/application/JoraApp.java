/*
 * Final application class whose behavior all comes from the Hilt_JoraApp base.
 */
package com.dorvodex.android.ng.application;

import app.Hilt_JoraApp;

public final class JoraApp extends Hilt_JoraApp {
}
