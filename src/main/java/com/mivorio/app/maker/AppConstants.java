/*
 * An empty final class that declares no constants or methods.
 */
package com.mivorio.app.maker;

public final class AppConstants {
}
