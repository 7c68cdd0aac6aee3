-- Source of res/raw/motion.db (ClassPart, ClassMotion read it with select * and getColumnIndex).
-- Built-in part ids stay below 10000; part 9 (有氧) holds time motions (valueType 1).
-- valueType 0: defaultValue = kg, defaultTimes = reps, valueStep = kg step of the weight wheel.
-- valueType 1: defaultValue = training seconds, defaultTimes = rest seconds.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE part (partId INTEGER PRIMARY KEY, name TEXT);
INSERT INTO part VALUES (1, '胸部');
INSERT INTO part VALUES (2, '背部');
INSERT INTO part VALUES (3, '肩部');
INSERT INTO part VALUES (4, '手臂');
INSERT INTO part VALUES (5, '腿部');
INSERT INTO part VALUES (6, '腹部');
INSERT INTO part VALUES (9, '有氧');
CREATE TABLE motion (motionId INTEGER PRIMARY KEY, partId INTEGER, name TEXT, trainType INTEGER, equipmentType INTEGER,
    valueType INTEGER, valueStep INTEGER, defaultValue INTEGER, defaultTimes INTEGER, type INTEGER);
INSERT INTO motion VALUES (101, 1, '杠铃卧推', 0, 1, 0, 5, 40, 10, 0);
INSERT INTO motion VALUES (102, 1, '哑铃飞鸟', 0, 2, 0, 2, 10, 12, 0);
INSERT INTO motion VALUES (103, 1, '俯卧撑', 0, 0, 0, 1, 0, 15, 0);
INSERT INTO motion VALUES (201, 2, '引体向上', 0, 0, 0, 1, 0, 8, 0);
INSERT INTO motion VALUES (202, 2, '高位下拉', 0, 3, 0, 5, 35, 12, 0);
INSERT INTO motion VALUES (203, 2, '杠铃划船', 0, 1, 0, 5, 30, 10, 0);
INSERT INTO motion VALUES (301, 3, '哑铃推举', 0, 2, 0, 2, 10, 12, 0);
INSERT INTO motion VALUES (302, 3, '哑铃侧平举', 0, 2, 0, 1, 5, 15, 0);
INSERT INTO motion VALUES (401, 4, '哑铃弯举', 0, 2, 0, 1, 8, 12, 0);
INSERT INTO motion VALUES (402, 4, '绳索下压', 0, 3, 0, 5, 20, 12, 0);
INSERT INTO motion VALUES (501, 5, '杠铃深蹲', 0, 1, 0, 5, 50, 10, 0);
INSERT INTO motion VALUES (502, 5, '腿举', 0, 3, 0, 10, 80, 12, 0);
INSERT INTO motion VALUES (503, 5, '箭步蹲', 0, 2, 0, 2, 10, 12, 0);
INSERT INTO motion VALUES (601, 6, '卷腹', 0, 0, 0, 1, 0, 20, 0);
INSERT INTO motion VALUES (602, 6, '平板支撑', 0, 0, 1, 10, 60, 30, 0);
INSERT INTO motion VALUES (901, 9, '跑步机', 1, 3, 1, 60, 1200, 60, 0);
INSERT INTO motion VALUES (902, 9, '动感单车', 1, 3, 1, 60, 1200, 60, 0);
INSERT INTO motion VALUES (903, 9, '椭圆机', 1, 3, 1, 60, 900, 60, 0);
