/*
 * Stand-in for the ConvenientBanner library, which no registry serves; written from its callers.
 * Makes a new page holder (a Holder) for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
