/*
 * One value per app screen: home, bull select, ride, dog, their results and settings.
 */
package com.lordavan.rodeorush

enum class Screen { HOME, BULL_SELECT, RIDE, RIDE_RESULT, DOG, DOG_RESULT, SETTINGS }
