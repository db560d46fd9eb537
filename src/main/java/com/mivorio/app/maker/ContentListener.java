/*
 * An interface that adds nothing to BaseContentListener beyond inherited methods.
 */
package com.mivorio.app.maker;

public interface ContentListener extends BaseContentListener
{
}
