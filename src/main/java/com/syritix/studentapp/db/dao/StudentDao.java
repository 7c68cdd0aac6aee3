/*
 * Keeps the local Student table in step with a list of change logs, and offers plain add, delete
 * and lookup helpers over ORMLite DAOs from DatabaseHelper. updateStudentFromLogs reads each log's
 * operationType. Adds and edits both go through addStudentFromLog, which merges the log's student
 * into any stored row and saves it with createOrUpdate. Deletes remove rows by student id. Each
 * helper prints and swallows its own exceptions.
 */
package com.syritix.studentapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.syritix.studentapp.db.DatabaseHelper;
import com.syritix.studentapp.db.entity.Student;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDao {

    /**
     * Codes carried in each log's operationType field.
     */
    public interface OperationType {
        int StudentAdd = 0;
        int StudentModify = 1;
        int StudentDelete = 2;
    }

    public static void updateStudentFromLogs(Context context, JSONArray logs) {
        int count = logs.length();
        for (int i = 0; i < count; i++) {
            // Each log has its own try, so a malformed entry is skipped and the rest still apply;
            // unknown types are ignored.
            try {
                JSONObject log = logs.getJSONObject(i);
                int type = log.getInt("operationType");
                if (type == OperationType.StudentAdd) {
                    addStudentFromLog(context, log);
                } else if (type == OperationType.StudentModify) {
                    addStudentFromLog(context, log);
                } else if (type == OperationType.StudentDelete) {
                    JSONObject student = log.getJSONObject("student");
                    deleteByStudentId(context, student.getLong("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reuses the stored row for this student id when there is one, so its database id is kept and
     * createOrUpdate updates rather than inserts.
     */
    private static void addStudentFromLog(Context context, JSONObject log) throws JSONException {
        JSONObject tempStudent = log.getJSONObject("student");

        Student student = findStudentById(context, tempStudent.getInt("id"));
        if (student == null) {
            student = new Student();
        }

        student.setStudentId(tempStudent.getLong("id"));
        // phone, name, remark and userId must be present; a missing key throws JSONException, and
        // the caller skips that log.
        student.setPhone(tempStudent.getString("phone"));
        student.setName(tempStudent.getString("name"));
        student.setRemark(tempStudent.getString("remark"));
        student.setUserId(tempStudent.getLong("userId"));
        // Counts absent from the log leave the stored values unchanged.
        if (tempStudent.has("remainCount")) {
            student.setRemainCount(tempStudent.getInt("remainCount"));
        }
        if (tempStudent.has("finishCount")) {
            student.setFinishCount(tempStudent.getInt("finishCount"));
        }
        // classInfo, when present and not null, wins over the top-level counts; for example,
        // remainCount 5 at the top level and 3 in classInfo stores 3.
        if (!tempStudent.isNull("classInfo")) {
            JSONObject tempInfo = tempStudent.getJSONObject("classInfo");
            student.setRemainCount(tempInfo.getInt("remainCount"));
            student.setFinishCount(tempInfo.getInt("finishCount"));
        }

        addStudent(student, context);
    }

    public static void deleteByStudentId(Context context, long studentId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            DeleteBuilder<Student, Long> deleteBuilder = studentDao.deleteBuilder();
            // Removes every row with this studentId, however many there are.
            deleteBuilder.where().eq("studentId", studentId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteStudent(Student student, Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            studentDao.delete(student);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addStudent(Student student, Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            // Inserts when the entity's id has no row; otherwise updates that row.
            studentDao.createOrUpdate(student);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<Student> searchStudent(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        List<Student> temp_list = new ArrayList<>();
        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            temp_list = studentDao.queryForAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp_list;
    }

    public static Student findStudentById(Context context, long student_id) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        // queryForFirst replaces this with null when nothing matches; the fresh Student is
        // returned only if an exception stops the query.
        Student student = new Student();

        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            student = studentDao.queryBuilder().where().eq("studentId", student_id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return student;
    }

    public static Student findStudentByUserId(Context context, long userId) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        Student student = null;

        try {
            Dao<Student, Long> studentDao = helper.getDao(Student.class);
            // Returns the first student with this userId, or null if there is none.
            student = studentDao.queryBuilder().where().eq("userId", userId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return student;
    }
}
