/*
 * Declares QuestionBean, an empty class with no fields or methods, holding no data and adding no
 * behaviour.
 */
package com.cyvabex.yplay.model;

public class QuestionBean {
}
