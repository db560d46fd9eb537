package com.mivorio.app.maker;

/**
 * Marker interface with no methods; implementing it only tags a type.
 */
public interface SelectableItem
{
}
