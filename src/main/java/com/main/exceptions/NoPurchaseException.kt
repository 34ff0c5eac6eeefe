package com.main.exceptions

/** Play Billing holds no purchase to restore. */
class NoPurchaseException(message: String) : Exception(message)
