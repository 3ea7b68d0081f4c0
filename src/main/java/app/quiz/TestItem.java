/*
 * Holds one test's server fields as strings, built by ChapterLoader and read by TestListAdapter
 * for the row title and lock icon.
 */
package app.quiz;

import com.belnodex.visionnotes.test.TestList;

public class TestItem {

	String testId, level, amount, paid;
	/**
	 * Display text such as "Test 4", while number keeps the raw "4".
	 */
	String title;
	String number;

      final TestList list;

	TestItem(TestList list, String testId, String paid, String level, String amount, String title, String number) {
		super();
		this.list=list;

		this.testId = testId;
		this.level = level;
		this.amount = amount;
		this.paid = paid;
		this.title = title;
		this.number = number;
	}

	String getPaid() {
		return paid;
	}

	String getTestId() {
		return testId;
	}

	String getAmount() {
		return amount;
	}

	String getTitle() {
		return title;
	}

	String getNumber() {
		return number;
	}
}
