/*
 * Stand-in for the ConvenientBanner library, which no registry serves; written from its callers.
 * Makes a new page holder (a com.bigkoo.convenientbanner.b.b) for each banner page.
 */
package com.bigkoo.convenientbanner.b;

public interface a<Holder> {

    Holder a();
}
