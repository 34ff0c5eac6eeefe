/*
 * Holds one private email string and exposes no members or behaviour.
 */
package com.main.models.auth

class Email (
    private val email : String
){

}
