/*
 * Holds the int id of one XML resource, which Resources.getXml(int) can read.
 */
package com.main;

public abstract class R$xml {
    public static int remote_config_defaults = 2132279306;
}
