/*
 * Turns XML into model objects with Android's pull parser: one method reads a stream into a
 * QuizItem, and the other reads a string into a PregnancyAdvice. Both walk the events up to
 * END_DOCUMENT. At each start tag whose name is a known element, they store that element's text
 * through nextText. Unknown tags are stepped over, but their children are still visited, so a
 * known element is picked up at any depth. A repeated element overwrites the earlier value, and
 * malformed XML raises XmlPullParserException.
 */
package com.sohu.yundian.xml;

import android.util.Xml;

import com.sohu.yundian.model.PregnancyAdvice;
import com.sohu.yundian.model.QuizItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** xml解析 */
public final class XmlParser {

    /***
     * 解析问答test.
     * 
     * @param is 流
     * @return 结果
     * @throws IOException IO异常
     * @throws XmlPullParserException 异常
     */
    public static QuizItem parseQuiz(InputStream is) throws IOException, XmlPullParserException {
        QuizItem quizItem = new QuizItem();
        XmlPullParser parser = Xml.newPullParser();
        // The stream's bytes are decoded as UTF-8.
        parser.setInput(is, "UTF-8");
        // Parsing starts at START_DOCUMENT, so the first pass of the loop matches nothing.
        int eventType = parser.getEventType();
        // 标签存在
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("title".equals(parser.getName())) {
                        // nextText leaves the parser on the element's END_TAG, so the next() below
                        // moves past it. An element that contains child elements makes nextText
                        // throw.
                        quizItem.setTitle(parser.nextText());
                    } else if ("answerA".equals(parser.getName())) {
                        quizItem.setAnswerA(parser.nextText());
                    } else if ("answerB".equals(parser.getName())) {
                        quizItem.setAnswerB(parser.nextText());
                    } else if ("answerC".equals(parser.getName())) {
                        quizItem.setAnswerC(parser.nextText());
                    } else if ("answerD".equals(parser.getName())) {
                        quizItem.setAnswerD(parser.nextText());
                    } else if ("answerDesc".equals(parser.getName())) {
                        quizItem.setAnswerDesc(parser.nextText());
                    }
            }

            // Reached for every event type, including text and end tags, which the switch ignores.
            eventType = parser.next();

        }

        // The stream is not closed here; the caller that opened it keeps ownership.
        return quizItem;
    }

    /***
     * 指导建议.
     * 
     * @param adStr 指导建议的xml字符串
     * @return 体检建议解析结果
     * @throws IOException IO异常
     * @throws XmlPullParserException 异常
     */
    public static PregnancyAdvice parseAdvice(String adStr) throws IOException,
            XmlPullParserException {
        // getBytes() uses the default charset, which is UTF-8 on Android, so it matches the UTF-8
        // decoding set below.
        InputStream is = new ByteArrayInputStream(adStr.getBytes());
        PregnancyAdvice advice = new PregnancyAdvice();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();
        // 标签存在
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // The elements map to fields as follows: guanzhu to attention, chengzhang to
                    // growth, jianyi to advice, meishi to diet, taijiao to prenatalEducation and
                    // yunjian to care.
                    if ("guanzhu".equals(parser.getName())) {
                        advice.setAttention(parser.nextText());
                    } else if ("chengzhang".equals(parser.getName())) {
                        advice.setGrowth(parser.nextText());
                    } else if ("jianyi".equals(parser.getName())) {
                        advice.setAdvice(parser.nextText());
                    } else if ("meishi".equals(parser.getName())) {
                        advice.setDiet(parser.nextText());
                    } else if ("taijiao".equals(parser.getName())) {
                        advice.setPrenatalEducation(parser.nextText());
                    } else if ("yunjian".equals(parser.getName())) {
                        advice.setCare(parser.nextText());
                    }
            }

            eventType = parser.next();

        }

        // Closing a ByteArrayInputStream has no effect, so no resource is held whether or not this
        // line is reached.
        is.close();
        return advice;
    }
}
