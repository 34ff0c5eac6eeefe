/*
 * Four plain values, Login, Start, Resume and SignUp, with no behavior.
 */
package com.main.enums

enum class LoginType {
    Login, Start, Resume, SignUp
}
