// Stand-in for the in-app billing helper (com.zenlelor.inapputil.IabHelper, not part of the
// tree): PracticeTestChapterAdapter only declares a field of this type and calls nothing on it,
// so it has no members. Nothing here can report a purchase: the app stays unpaid.
package com.zenlelor.inapputil;

public class IabHelper {
}
