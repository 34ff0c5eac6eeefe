/*
 * Lists the nine sign-up steps as enum constants, from Gender to Terms.
 */
package com.main.activities.signup

enum class SignUpStep { Gender, Seeking, Age, Home, Origin, Name, Email, Password, Terms }
