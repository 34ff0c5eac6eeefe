/*
 * Holds one public static int identifier, mail_domain, readable without an instance.
 */
package com.main;

public abstract class R$array {
    public static int mail_domain = 2130903040;
}
