/*
 * Parses exam data feeds delivered as XML byte streams (question types, site courses, papers,
 * chapters, paper parts, questions, paper-question links and question options) and writes each
 * record to the SQLite database from StorageManager through DataWriter. Every parse method runs
 * the same pull loop: the record's start tag creates a fresh model object, field start tags fill
 * it through nextText, and the record's end tag stamps it with a time formatted once per call and
 * saves it. All saves of one call share one transaction opened by that call. Rich text fields of
 * questions and options first pass through replaceImageUrls, whose returned URL map drives the
 * image downloads.
 */
package com.obdera.zikao365.exam.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import com.obdera.io.DirUtils;
import com.obdera.io.DownloadUtils;
import com.obdera.storage.StorageManager;
import com.obdera.lib.util.FileNameUtils;
import com.obdera.zikao365.exam.dao.DataWriter;
import com.obdera.zikao365.exam.model.CourseInfo;
import com.obdera.zikao365.exam.model.ExamDetail;
import com.obdera.zikao365.exam.model.ExamMaterial;
import com.obdera.zikao365.exam.model.ExamSummary;
import com.obdera.zikao365.exam.model.MediaInfo;
import com.obdera.zikao365.exam.model.PaperConfig;
import com.obdera.zikao365.exam.model.PaperInfo;
import com.obdera.zikao365.exam.model.QuestionInfo;
import com.obdera.zikao365.exam.util.StringConverter;

/**
 * Turns the feed XML into database rows. Each parse method expects a record's start tag before its
 * field tags, because the field handlers write into the object that start tag creates.
 */
public class ExamXmlParser {
	private Context context;

	public ExamXmlParser(Context context) {
		this.context = context;
	}

	/**
	 * Scans html for double-quoted http links that end in an image-like three-letter suffix, gives
	 * each distinct link one local path, and rewrites the text to use that path. It returns a
	 * HashMap whose "html" entry holds the rewritten text and whose "map" entry maps each link to
	 * its local path. Callers walk "map" to download the files.
	 */
	public static HashMap replaceImageUrls(String html, String savePath,
			String qid, String pid) {
		String url = null;
		String path = null;
		HashMap data = new HashMap();
		HashMap urls = new HashMap();

		Pattern pattern = Pattern
				.compile("\"((http://)([^\"]+.[g|j][i|p][f|g]))\"");
		Matcher matcher = pattern.matcher(html);
		// The matcher was built on the original string, so reassigning html inside the loop does
		// not disturb the scan. Every match in the input is still visited.
		while (matcher.find()) {
			url = matcher.group(1);
			// A link seen before reuses its stored path, so the map keeps one entry per distinct
			// link and each image is downloaded once.
			if (urls.get(url) == null || urls.get(url) == "") {
				path = savePath + "/" + FileNameUtils.fromUrl(url) + ".gif";
				urls.put(url, path);
			} else {
				path = (String) urls.get(url);
			}

			// String.replace swaps every occurrence at once. A later match of the same link
			// therefore finds nothing left to replace, and the result is unchanged.
			html = html.replace(matcher.group(1), path);
		}

		data.put("html", html);
		data.put("map", urls);
		return data;
	}

	/**
	 * Builds a MediaInfo from each QuestionType element and saves it with saveQuestionType. The
	 * method returns nothing, so the database is the only output.
	 */
	public void parseQuestionTypes(ByteArrayInputStream stream) {
		MediaInfo info = null;
		// The timestamp is formatted once, so every record from one feed carries the same update
		// time.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		// The transaction wraps every save below, so the rows of one feed are committed together
		// at the end.
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("QuestionType")) {
						info = new MediaInfo();
					} else if (parser.getName().equalsIgnoreCase("quesViewType")) {
						info.setViewType(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase(
							"viewTypeName")) {
						info.setViewTypeName(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("quesTypeID")) {
						info.setTypeId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("status")) {
						info.setStatus(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase(
							"paperTypeName")) {
						info.setPaperTypeName(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						info.setSequence(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("QuestionType")) {
						try {
							info.setUpdateTime(date);
							// A failed save is printed and skipped, and the loop goes on to the
							// next record.
							DataWriter dao = new DataWriter();
							dao.saveQuestionType(db, info);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Collects CourseInfo records from SiteCourse elements, saves them with saveSiteCourse, and
	 * returns them as a list. The list is created on START_DOCUMENT, the parser's first event. It
	 * is null only if setInput itself fails.
	 */
	public List parseSiteCourses(ByteArrayInputStream stream) {
		CourseInfo info = null;
		List list = null;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		// The stored site courses are cleared once, when the first SiteCourse record completes. A
		// feed with no SiteCourse elements therefore leaves the existing table as it was.
		boolean toClear = true;
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("SiteCourse")) {
						info = new CourseInfo();
					} else if (parser.getName().equalsIgnoreCase(
							"siteCourseID")) {
						info.setSiteCourseId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("courseID")) {
						info.setCourseId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase(
							"siteCourseName")) {
						String name = parser.nextText();
						info.setSiteCourseName(name);
						// The letter field is derived from the course name with
						// StringConverter.convert when the record is read.
						info.setLetter(StringConverter.convert(name));
					} else if (parser.getName().equalsIgnoreCase("status")) {
						info.setStatus(parser.nextText());
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("SiteCourse")) {
						// The object is added to the list before its update time is set. The list
						// holds the same object, so the entry still carries the time.
						list.add(info);
						info.setUpdateTime(date);

						if (toClear) {
							DataWriter dao = new DataWriter();
							dao.clearSiteCourses(db);
							toClear = false;
						}
						DataWriter dao = new DataWriter();
						dao.saveSiteCourse(db, info);
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return list;
	}

	/**
	 * Saves each Paper element as a PaperConfig through savePaper. It returns true once any Paper
	 * end tag has been reached, and false when the feed has no papers or when a parse error
	 * occurs. After an error, papers saved earlier are still committed below.
	 */
	public boolean parsePapers(ByteArrayInputStream stream) {
		PaperConfig bean = null;
		boolean status = false;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("Paper")) {
						bean = new PaperConfig();
					} else if (parser.getName().equalsIgnoreCase("paperID")) {
						try {
							// Numeric fields go through Integer.parseInt. Text that is not a
							// number is printed and leaves the field at whatever value PaperConfig
							// started with, while the rest of the record still loads.
							bean.setPaperId(Integer.parseInt(parser.nextText()));

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("paperYear")) {
						try {
							bean.setPaperYear(Integer.parseInt(parser.nextText()));

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("paperName")) {
						bean.setPaperName(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("totalScore")) {
						try {

							// totalScore is read as a float into the full-score field. A value
							// such as "100.0" or "100" both parse.
							bean.setFullScore(Float.valueOf(parser.nextText())
									.floatValue());
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (parser.getName().equalsIgnoreCase("courseID")) {
						try {
							bean.setCourseId(Integer.parseInt(parser.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("status")) {
						try {
							bean.setStatus(parser.nextText());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						try {
							bean.setSortOrder(Integer.parseInt(parser.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("chapterID")) {
						try {
							bean.setChapterId(Integer.parseInt(parser.nextText()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("Paper")) {
						status = true;

						try {
							bean.setUpdateTime(createTime);

							DataWriter dao = new DataWriter();
							dao.savePaper(db, bean);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return status;
	}

	/**
	 * Reads Chapter elements into PaperInfo objects, keeping ids and sequence as strings. Each one
	 * is saved with saveChapter and also returned in the list. The list is null only when setInput
	 * fails.
	 */
	public List parseChapters(ByteArrayInputStream stream) {
		PaperInfo bean = null;
		List list = null;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();

					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("Chapter")) {
						bean = new PaperInfo();
					} else if (parser.getName().equalsIgnoreCase("chapterID")) {
						bean.setId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("chapterName")) {
						bean.setName(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("courseID")) {
						bean.setCourseId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						bean.setSequence(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("status")) {
						bean.setStatus(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("Chapter")) {

						bean.setUpdateTime(date);

						list.add(bean);

						DataWriter dao = new DataWriter();
						dao.saveChapter(db, bean);

					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return list;
	}

	/**
	 * 解析卷子的题型结构
	 * */
	public boolean parsePaperParts(ByteArrayInputStream stream) {
		// Only this method opens its transaction inside the try and marks it successful after the
		// loop finishes. An exception therefore returns false with none of the feed's parts
		// committed.
		ExamSummary bean = null;
		boolean success = true;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		XmlPullParser parser = Xml.newPullParser();
		try {
			db.beginTransaction();
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// ret is the wrapping element. It gets no nextText, so that the parser can
					// step into its PaperPart children.
					if (parser.getName().equalsIgnoreCase("ret")) {

					} else if (parser.getName().equalsIgnoreCase("PaperPart")) {
						bean = new ExamSummary();
					} else if (parser.getName().equalsIgnoreCase("partID")) {
						bean.setPartId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("paperID")) {
						bean.setPaperId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("partName")) {
						bean.setPartName(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						bean.setSequence(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase(
							"quesViewType")) {
						bean.setViewType(parser.nextText());
					} else {
						// Any other tag is consumed whole with nextText, which accepts only text
						// content. Container elements must therefore be ret or PaperPart.
						parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// nextText leaves the parser on the field's end tag and the following next()
					// steps past it. Of the end tags left, only a part's own saves it.
					try {
						if (parser.getName().equalsIgnoreCase("PaperPart")) {
							bean.setUpdateTime(createTime);

							DataWriter dao = new DataWriter();
							dao.savePaperPart(db, bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
				eventType = parser.next();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			// do not leave the transaction open after a failure
			if (db.inTransaction()) {
				// Ending the transaction without marking it successful rolls back every part saved
				// by this call.
				db.endTransaction();
			}
		}
		return success;
	}

	/**
	 * Saves each Question element as a QuestionInfo through saveQuestion. It returns the text of
	 * the feed's count element, or "0" when none appears. An error is printed and still commits
	 * whatever was saved.
	 */
	public String parseQuestions(ByteArrayInputStream stream) {
		String count = "0";
		QuestionInfo bean = null;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();
		// type and qid hold the latest quesTypeID and questionID values and carry over into later
		// records until they are replaced. They are passed on to replaceImageUrls.
		String type = null;
		String qid = null;

		// Every image from the content, answer and analysis fields is saved under this directory
		// on external storage. The directory is created before parsing starts.
		String savePath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "zikao365_exam/image";
		DirUtils.ensureDirectory(savePath);

		XmlPullParser parser = Xml.newPullParser();
		try {

			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("ret")) {

					} else if (parser.getName().equalsIgnoreCase("Question")) {

						bean = new QuestionInfo();
					} else if (parser.getName().equalsIgnoreCase("count")) {
						count = parser.nextText();
					} else if (parser.getName().equalsIgnoreCase("questionID")) {
						qid = parser.nextText();
						try {

							bean.setId(qid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("parentID")) {
						try {

							bean.setParentId(parser.nextText());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("quesTypeID")) {
						type = parser.nextText();
						try {

							// quesTypeID is stored as an int. Non-numeric text is printed and
							// leaves typeId unset, but the raw text is still kept in type.
							bean.setTypeId(Integer.parseInt(type));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName()
							.equalsIgnoreCase("quesViewType")) {
						try {

							bean.setViewType(parser.nextText());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (parser.getName().equalsIgnoreCase("content")) {
						// Image links in the content are rewritten to local paths before the text
						// is stored, and each distinct link is handed to
						// DownloadUtils.downloadFile while the parse is still in progress.
						HashMap re = replaceImageUrls(parser.nextText(),
								savePath, qid, type);
						bean.setContent((String) re.get("html"));
						HashMap<String, String> map = (HashMap<String, String>) re
								.get("map");
						for (Map.Entry<String, String> entry : map.entrySet()) {
							DownloadUtils.downloadFile(entry.getKey(),
									entry.getValue());
						}
					} else if (parser.getName().equalsIgnoreCase("answer")) {
						HashMap re = replaceImageUrls(parser.nextText(),
								savePath, qid, type);
						bean.setAnswer((String) re.get("html"));
						HashMap<String, String> map = (HashMap<String, String>) re
								.get("map");
						for (Map.Entry<String, String> entry : map.entrySet()) {
							DownloadUtils.downloadFile(entry.getKey(),
									entry.getValue());
						}

					} else if (parser.getName().equalsIgnoreCase("analysis")) {
						HashMap re = replaceImageUrls(parser.nextText(),
								savePath, qid, type);
						bean.setAnalysis((String) re.get("html"));
						HashMap<String, String> map = (HashMap<String, String>) re
								.get("map");
						for (Map.Entry<String, String> entry : map.entrySet()) {
							DownloadUtils.downloadFile(entry.getKey(),
									entry.getValue());
						}

					} else if (parser.getName().equalsIgnoreCase("score")) {
						// Unlike most fields, score has no local catch. Non-numeric text throws to
						// the outer handler, which ends the parse and commits only the questions
						// saved so far.
						bean.setScore(Float.valueOf(parser.nextText())
								.floatValue());
					} else if (parser.getName().equalsIgnoreCase("status")) {
						try {

							bean.setStatus(parser.nextText());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("Question")) {
						try {

							bean.setUpdateTime(createTime);

							DataWriter dao = new DataWriter();
							dao.saveQuestion(db, bean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return count;
	}

	/**
	 * Saves each PaperQuestion element as an ExamDetail through savePaperQuestion, with every
	 * field kept as text. It returns the feed's count value, or "0" when none appears.
	 */
	public String parsePaperQuestions(ByteArrayInputStream stream) {
		String count = "0";
		ExamDetail bean = null;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		try {

			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("ret")) {

					} else if (parser.getName().equalsIgnoreCase("PaperQuestion")) {

						bean = new ExamDetail();
					} else if (parser.getName().equalsIgnoreCase("count")) {
						count = parser.nextText();
					} else if (parser.getName().equalsIgnoreCase("questionID")) {
						bean.setQuestionId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("paperID")) {
						bean.setPaperId(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("partID")) {
						bean.setPartId(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("score")) {
						bean.setScore(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						bean.setSequence(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("splitScore")) {
						bean.setSplitScore(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("creator")) {
						bean.setCreator(parser.nextText());

					} else {
						// Tags that are not mapped are consumed with nextText. Their text is
						// dropped, and they must not contain child elements.
						parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("PaperQuestion")) {
						try {

							bean.setUpdateTime(createTime);

							DataWriter dao = new DataWriter();
							dao.savePaperQuestion(db, bean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return count;
	}

	/**
	 * Saves each QuestionOption element as an ExamMaterial through saveQuestionOption, and
	 * downloads the images found in the option text. It returns the feed's count value, or "0"
	 * when none appears.
	 */
	public String parseQuestionOptions(ByteArrayInputStream stream) {
		String count = "0";
		ExamMaterial bean = null;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();
		String savePath = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "zikao365_exam/image";
		DirUtils.ensureDirectory(savePath);

		// sequence and questionID keep their last values across records and start out empty. An
		// option whose quesOption comes before its own questionID or sequence is therefore passed
		// the previous record's values.
		String sequence = "";
		String questionID = "";

		XmlPullParser parser = Xml.newPullParser();
		try {

			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("ret")) {

					} else if (parser.getName().equalsIgnoreCase(
							"QuestionOption")) {

						bean = new ExamMaterial();
					} else if (parser.getName().equalsIgnoreCase("count")) {
						count = parser.nextText();
					} else if (parser.getName().equalsIgnoreCase("questionID")) {
						questionID = parser.nextText();
						bean.setQuestionId(questionID);
					} else if (parser.getName().equalsIgnoreCase("quesOption")) {
						// The option text receives the same image rewriting as question content,
						// and its links are downloaded under the shared image directory.
						HashMap re = replaceImageUrls(parser.nextText(),
								savePath, questionID, sequence);
						bean.setOption((String) re.get("html"));
						HashMap<String, String> map = (HashMap<String, String>) re
								.get("map");
						for (Map.Entry<String, String> entry : map.entrySet()) {
							DownloadUtils.downloadFile(entry.getKey(),
									entry.getValue());
						}

					} else if (parser.getName().equalsIgnoreCase("sequence")) {
						sequence = parser.nextText();
						bean.setSequence(sequence);

					} else if (parser.getName().equalsIgnoreCase("quesValue")) {
						bean.setValue(parser.nextText());

					} else if (parser.getName().equalsIgnoreCase("createTime")) {
						// The feed's createTime is stored here, but it is overwritten by the parse
						// time when the record's end tag saves it.
						bean.setUpdateTime(parser.nextText());

					} else {
						parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("QuestionOption")) {
						try {

							bean.setUpdateTime(createTime);

							DataWriter dao = new DataWriter();
							dao.saveQuestionOption(db, bean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return count;
	}

	/**
	 * Reads SiteCourse elements that each embed a papers block, saving every course with
	 * saveSiteCourse and every nested Paper with savePaper. The courses are returned as a list.
	 * Unlike parseSiteCourses, the existing courses are not cleared first.
	 */
	public List parseSiteCoursesWithPapers(ByteArrayInputStream stream) {
		CourseInfo info = null;
		PaperConfig bean = null;
		List list = null;
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		SQLiteDatabase db = StorageManager.getDatabase();
		db.beginTransaction();

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("SiteCourse")) {
						info = new CourseInfo();
					} else if (parser.getName().equalsIgnoreCase(
							"siteCourseID")) {
						info.setSiteCourseId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("courseID")) {
						info.setCourseId(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase(
							"siteCourseName")) {
						String name = parser.nextText();
						info.setSiteCourseName(name);
						info.setLetter(StringConverter.convert(name));
					} else if (parser.getName().equalsIgnoreCase("status")) {
						info.setStatus(parser.nextText());
					} else if (parser.getName().equalsIgnoreCase("papers")) {
						// read the nested Paper entries up to the closing papers tag
						do {
							switch (eventType) {
							case XmlPullParser.START_TAG:
								if (parser.getName().equalsIgnoreCase("Paper")) {
									bean = new PaperConfig();
								} else if (parser.getName().equalsIgnoreCase(
										"paperID")) {
									try {
										bean.setPaperId(Integer
												.parseInt(parser.nextText()));

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (parser.getName().equalsIgnoreCase(
										"paperYear")) {
									try {
										bean.setPaperYear(Integer
												.parseInt(parser.nextText()));

									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (parser.getName().equalsIgnoreCase(
										"paperName")) {
									bean.setPaperName(parser.nextText());

								} else if (parser.getName().equalsIgnoreCase(
										"totalScore")) {
									try {

										bean.setFullScore(Float.valueOf(
												parser.nextText())
												.floatValue());
									} catch (Exception e) {
										e.printStackTrace();
									}

								} else if (parser.getName().equalsIgnoreCase(
										"courseID")) {
									try {
										bean.setCourseId(Integer
												.parseInt(parser.nextText()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (parser.getName().equalsIgnoreCase(
										"status")) {
									try {
										bean.setStatus(parser.nextText());
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (parser.getName().equalsIgnoreCase(
										"sequence")) {
									try {
										bean.setSortOrder(Integer
												.parseInt(parser.nextText()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (parser.getName().equalsIgnoreCase(
										"chapterID")) {
									try {
										bean.setChapterId(Integer
												.parseInt(parser.nextText()));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								break;

							case XmlPullParser.END_TAG:
								if (parser.getName().equalsIgnoreCase("Paper")) {

									try {
										bean.setUpdateTime(createTime);

										DataWriter dao = new DataWriter();
										dao.savePaper(db, bean);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								break;
							}

							// After each step, events without a name, such as whitespace text, are
							// skipped. This guarantees the loop condition always reads a tag name.
							eventType = parser.next();
							while (true) {
								if (parser.getName() == null) {
									eventType = parser.next();
									continue;
								} else {
									break;
								}
							}
						} while (!parser.getName().equalsIgnoreCase("papers"));
					}

					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("SiteCourse")) {
						// The course is added to the list and saved only at its own end tag, after
						// its papers have already been saved.
						list.add(info);
						info.setUpdateTime(createTime);
						DataWriter dao = new DataWriter();
						dao.saveSiteCourse(db, info);
					}

					break;
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whether parsing finished or failed, the transaction is committed, together with every
		// course and paper saved up to that point.
		db.setTransactionSuccessful();
		db.endTransaction();
		return list;
	}
}
