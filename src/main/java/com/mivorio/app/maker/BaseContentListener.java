/*
 * A marker interface that declares no methods of its own.
 */
package com.mivorio.app.maker;

public interface BaseContentListener {
}
