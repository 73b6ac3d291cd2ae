/*
 * Maps a numeric question type code to the label shown with the question.
 */
package com.renvavel.slznz.utils;

/**
 * Question type names.
 */
public class ExamUtil {

    public static String parseTypeIdToStr(int quesType) {
        switch (quesType) {
            case 1:
                return "单选题";
            case 2:
                return "多选题";
            case 3:
                return "判断题";
            case 4:
                return "不定项选择题";
            // Any code outside 1 to 4, including 0 and negatives, gets the catch-all label.
            default:
                return "其他";
        }
    }
}
