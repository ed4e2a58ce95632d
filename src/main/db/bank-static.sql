-- Static database of the app (asset bank-static.db, copied by VersionUtil.copyDbFromAsset and
-- opened by DBHelper.initStaticDb through xUtils as "bank-static.db", version 1).
-- Tables and columns follow the @Table/@Column names of the entity classes, typed as xUtils maps
-- them (int/long/boolean -> INTEGER, String -> TEXT); the isId column is the PRIMARY KEY
-- (INTEGER PRIMARY KEY AUTOINCREMENT when autoGen on an int id).
-- Extra columns that StaticDataHelper queries but no entity declares: IsFinancialBiz (t_Brand,
-- t_CarModels, t_CarStyle) and orderIndex (t_Brand).
-- Column order of t_Brand matters: StaticDataHelper.getBrands reads columns 0-10 by position.
-- Every value is filled (no NULL), since some readers call cursor.getString(..).toUpperCase().

-- xUtils drops a database whose version differs from DaoConfig's (unless it is 0): keep 1.
PRAGMA user_version = 1;

CREATE TABLE "t_Region" (
    "FID" INTEGER PRIMARY KEY,
    "FName" TEXT,
    "FCode" TEXT,
    "FIsDelete" INTEGER,
    "FParentServerID" INTEGER,
    "FType" TEXT,
    "FServerID" INTEGER,
    "FLastModifyTime" INTEGER,
    "SortKey" TEXT,
    "BaiduCode" TEXT,
    "IsHot" INTEGER,
    "AreaID" INTEGER,
    "AreaName" TEXT
);

CREATE TABLE "t_Brand" (
    "FID" INTEGER PRIMARY KEY,
    "FName" TEXT,
    "FCode" TEXT,
    "FIsDelete" INTEGER,
    "FLastModifyTime" INTEGER,
    "FUrl" TEXT,
    "IsHot" INTEGER,
    "IsSaleBiz" INTEGER,
    "IsEvalBiz" INTEGER,
    "FHotBrandOrderIndex" INTEGER,
    "FOrderIndex" INTEGER,
    "IsFinancialBiz" INTEGER,
    "orderIndex" INTEGER
);

CREATE TABLE "t_BrandFactory" (
    "id" INTEGER PRIMARY KEY,
    "name" TEXT,
    "brandId" INTEGER,
    "brandName" TEXT,
    "isDelete" INTEGER,
    "lastModifyTime" INTEGER,
    "orderIndex" INTEGER,
    "factoryType" INTEGER,
    "isSaleBiz" INTEGER,
    "isEvalBiz" INTEGER
);

CREATE TABLE "t_CarModels" (
    "FID" INTEGER PRIMARY KEY,
    "FName" TEXT,
    "FBrandID" INTEGER,
    "FFactory" TEXT,
    "FIsDelete" INTEGER,
    "FLastModifyTime" INTEGER,
    "FOrderIndex" INTEGER,
    "FFactoryID" INTEGER,
    "IsSaleBiz" INTEGER,
    "IsEvalBiz" INTEGER,
    "FType" INTEGER,
    "IsFinancialBiz" INTEGER
);

CREATE TABLE "t_CarStyle" (
    "FID" INTEGER PRIMARY KEY,
    "FName" TEXT,
    "FModelsID" INTEGER,
    "FEmission" TEXT,
    "FGearBox" TEXT,
    "FYear" TEXT,
    "FIsDelete" INTEGER,
    "FLastModifyTime" INTEGER,
    "FSellBegin" TEXT,
    "FSellEnd" TEXT,
    "IsSaleBiz" INTEGER,
    "IsEvalBiz" INTEGER,
    "IsGearBox" INTEGER,
    "FNewCarPrice" TEXT,
    "FGBEminssionValue" INTEGER,
    "IsFinancialBiz" INTEGER
);

CREATE TABLE "t_StaticConfig" (
    "FKey" TEXT PRIMARY KEY,
    "FID" INTEGER,
    "FName" TEXT,
    "FValue" TEXT,
    "FIsDelete" INTEGER,
    "FLastModifyDate" TEXT,
    "FIsSyncApp" INTEGER
);

CREATE TABLE "t_PathConfig" (
    "FID" INTEGER PRIMARY KEY,
    "FPath" TEXT,
    "FRunway" INTEGER,
    "FMinSupportVersion" INTEGER,
    "FIsDelete" INTEGER,
    "FLastModifyTime" INTEGER,
    "FHasVisitorPermis" INTEGER,
    "FAppType" INTEGER
);

CREATE TABLE "t_StaticAdvertisementPicture" (
    "id" INTEGER PRIMARY KEY,
    "location" TEXT,
    "photoPath" TEXT,
    "sort" INTEGER,
    "appType" INTEGER,
    "isDelete" INTEGER
);

CREATE TABLE "t_VehicleViolationCity" (
    "id" INTEGER PRIMARY KEY,
    "provincePrefix" TEXT,
    "isDelete" INTEGER
);

-- The two tables below belong to the main database bank_main.db (UserInfoManager,
-- SelectCityManager), where xUtils creates them itself; here they are schema only.
CREATE TABLE "t_UserInfo" (
    "id" INTEGER PRIMARY KEY,
    "name" TEXT,
    "phone" TEXT
);

CREATE TABLE "t_SearchCityHistory" (
    "id" INTEGER PRIMARY KEY AUTOINCREMENT,
    "FID" INTEGER,
    "FTime" INTEGER
);

-- Regions: Province -> City -> County, linked by FParentServerID = parent's FServerID.
-- FServerID is unique over the whole table (getProvinceByServerId has no FType filter).
-- Municipalities: the province row is named 北京/上海 and has one city row 北京市/上海市.
-- SortKey is the upper-case initial the lists group on; IsHot marks hot cities.
INSERT INTO "t_Region" VALUES (1,  '北京', 'beijing',   0, 0, 'Province', 110000, 1500000000000, 'B', '',    0, 0, '');
INSERT INTO "t_Region" VALUES (2,  '上海', 'shanghai',  0, 0, 'Province', 310000, 1500000000000, 'S', '',    0, 0, '');
INSERT INTO "t_Region" VALUES (3,  '广东', 'guangdong', 0, 0, 'Province', 440000, 1500000000000, 'G', '',    0, 0, '');
INSERT INTO "t_Region" VALUES (4,  '浙江', 'zhejiang',  0, 0, 'Province', 330000, 1500000000000, 'Z', '',    0, 0, '');
INSERT INTO "t_Region" VALUES (5,  '江苏', 'jiangsu',   0, 0, 'Province', 320000, 1500000000000, 'J', '',    0, 0, '');

INSERT INTO "t_Region" VALUES (11, '北京市', 'beijing',   0, 110000, 'City', 110100, 1500000000000, 'B', '131', 1, 0, '');
INSERT INTO "t_Region" VALUES (12, '上海市', 'shanghai',  0, 310000, 'City', 310100, 1500000000000, 'S', '289', 1, 0, '');
INSERT INTO "t_Region" VALUES (13, '广州',   'guangzhou', 0, 440000, 'City', 440100, 1500000000000, 'G', '257', 1, 0, '');
INSERT INTO "t_Region" VALUES (14, '深圳',   'shenzhen',  0, 440000, 'City', 440300, 1500000000000, 'S', '340', 1, 0, '');
INSERT INTO "t_Region" VALUES (15, '东莞',   'dongguan',  0, 440000, 'City', 441900, 1500000000000, 'D', '119', 0, 0, '');
INSERT INTO "t_Region" VALUES (16, '杭州',   'hangzhou',  0, 330000, 'City', 330100, 1500000000000, 'H', '179', 1, 0, '');
INSERT INTO "t_Region" VALUES (17, '宁波',   'ningbo',    0, 330000, 'City', 330200, 1500000000000, 'N', '180', 0, 0, '');
INSERT INTO "t_Region" VALUES (18, '南京',   'nanjing',   0, 320000, 'City', 320100, 1500000000000, 'N', '315', 1, 0, '');
INSERT INTO "t_Region" VALUES (19, '苏州',   'suzhou',    0, 320000, 'City', 320500, 1500000000000, 'S', '224', 0, 0, '');

INSERT INTO "t_Region" VALUES (101, '东城区',   'dongcheng', 0, 110100, 'County', 110101, 1500000000000, 'D', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (102, '西城区',   'xicheng',   0, 110100, 'County', 110102, 1500000000000, 'X', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (103, '朝阳区',   'chaoyang',  0, 110100, 'County', 110105, 1500000000000, 'C', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (104, '海淀区',   'haidian',   0, 110100, 'County', 110108, 1500000000000, 'H', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (105, '黄浦区',   'huangpu',   0, 310100, 'County', 310101, 1500000000000, 'H', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (106, '徐汇区',   'xuhui',     0, 310100, 'County', 310104, 1500000000000, 'X', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (107, '浦东新区', 'pudong',    0, 310100, 'County', 310115, 1500000000000, 'P', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (108, '越秀区',   'yuexiu',    0, 440100, 'County', 440104, 1500000000000, 'Y', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (109, '天河区',   'tianhe',    0, 440100, 'County', 440106, 1500000000000, 'T', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (110, '福田区',   'futian',    0, 440300, 'County', 440304, 1500000000000, 'F', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (111, '南山区',   'nanshan',   0, 440300, 'County', 440305, 1500000000000, 'N', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (112, '西湖区',   'xihu',      0, 330100, 'County', 330106, 1500000000000, 'X', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (113, '滨江区',   'binjiang',  0, 330100, 'County', 330108, 1500000000000, 'B', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (114, '海曙区',   'haishu',    0, 330200, 'County', 330203, 1500000000000, 'H', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (115, '玄武区',   'xuanwu',    0, 320100, 'County', 320102, 1500000000000, 'X', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (116, '鼓楼区',   'gulou',     0, 320100, 'County', 320106, 1500000000000, 'G', '', 0, 0, '');
INSERT INTO "t_Region" VALUES (117, '姑苏区',   'gusu',      0, 320500, 'County', 320508, 1500000000000, 'G', '', 0, 0, '');

-- Brands -> factories (t_BrandFactory.brandId) -> models (t_CarModels.FFactoryID = factory id)
-- -> styles (t_CarStyle.FModelsID). All are open for sale (1), evaluation (2) and finance (4).
-- FCode is the brand's initial letter; IsHot brands fill the hot grid.
INSERT INTO "t_Brand" VALUES (1, '奥迪', 'A', 0, 1500000000000, '', 1, 1, 1, 1, 1, 1, 1);
INSERT INTO "t_Brand" VALUES (2, '宝马', 'B', 0, 1500000000000, '', 1, 1, 1, 2, 1, 1, 2);
INSERT INTO "t_Brand" VALUES (3, '本田', 'B', 0, 1500000000000, '', 0, 1, 1, 0, 2, 1, 3);
INSERT INTO "t_Brand" VALUES (4, '大众', 'D', 0, 1500000000000, '', 1, 1, 1, 3, 1, 1, 4);
INSERT INTO "t_Brand" VALUES (5, '丰田', 'F', 0, 1500000000000, '', 1, 1, 1, 4, 1, 1, 5);

INSERT INTO "t_BrandFactory" VALUES (101, '一汽-大众奥迪', 1, '奥迪', 0, 1500000000000, 1, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (102, '进口奥迪',      1, '奥迪', 0, 1500000000000, 2, 2, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (201, '华晨宝马',      2, '宝马', 0, 1500000000000, 1, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (301, '广汽本田',      3, '本田', 0, 1500000000000, 1, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (302, '东风本田',      3, '本田', 0, 1500000000000, 2, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (401, '上汽大众',      4, '大众', 0, 1500000000000, 1, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (402, '一汽-大众',     4, '大众', 0, 1500000000000, 2, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (501, '一汽丰田',      5, '丰田', 0, 1500000000000, 1, 1, 1, 1);
INSERT INTO "t_BrandFactory" VALUES (502, '广汽丰田',      5, '丰田', 0, 1500000000000, 2, 1, 1, 1);

INSERT INTO "t_CarModels" VALUES (1001, '奥迪A4L', 1, '一汽-大众奥迪', 0, 1500000000000, 1, 101, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (1002, '奥迪A6L', 1, '一汽-大众奥迪', 0, 1500000000000, 2, 101, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (1003, '奥迪Q7',  1, '进口奥迪',      0, 1500000000000, 1, 102, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (2001, '宝马3系', 2, '华晨宝马',      0, 1500000000000, 1, 201, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (2002, '宝马5系', 2, '华晨宝马',      0, 1500000000000, 2, 201, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (3001, '雅阁',    3, '广汽本田',      0, 1500000000000, 1, 301, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (3002, '思域',    3, '东风本田',      0, 1500000000000, 1, 302, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (4001, '帕萨特',  4, '上汽大众',      0, 1500000000000, 1, 401, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (4002, '迈腾',    4, '一汽-大众',     0, 1500000000000, 1, 402, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (5001, '卡罗拉',  5, '一汽丰田',      0, 1500000000000, 1, 501, 1, 1, 0, 1);
INSERT INTO "t_CarModels" VALUES (5002, '凯美瑞',  5, '广汽丰田',      0, 1500000000000, 1, 502, 1, 1, 0, 1);

-- IsGearBox: 0 manual (手动), 1 automatic (自动). FNewCarPrice is in 10 000 yuan.
INSERT INTO "t_CarStyle" VALUES (100101, '2019款 40 TFSI 时尚型',     1001, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '32.18', 6, 1);
INSERT INTO "t_CarStyle" VALUES (100102, '2018款 30周年 35 TFSI 进取型', 1001, '1.4', '自动', '2018', 0, 1500000000000, '2018-01', '', 1, 1, 1, '29.58', 5, 1);
INSERT INTO "t_CarStyle" VALUES (100201, '2019款 45 TFSI 臻选动感型', 1002, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '43.98', 6, 1);
INSERT INTO "t_CarStyle" VALUES (100301, '2019款 45 TFSI quattro 舒适型', 1003, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '73.38', 6, 1);
INSERT INTO "t_CarStyle" VALUES (200101, '2019款 325Li M运动套装',     2001, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '34.99', 6, 1);
INSERT INTO "t_CarStyle" VALUES (200102, '2018款 320i 进取型',          2001, '2.0', '自动', '2018', 0, 1500000000000, '2018-01', '', 1, 1, 1, '30.39', 5, 1);
INSERT INTO "t_CarStyle" VALUES (200201, '2019款 530Li 领先型 豪华套装', 2002, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '52.39', 6, 1);
INSERT INTO "t_CarStyle" VALUES (300101, '2019款 260TURBO 精英版',     3001, '1.5', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '19.98', 6, 1);
INSERT INTO "t_CarStyle" VALUES (300201, '2019款 220TURBO 手动进取版', 3002, '1.5', '手动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 0, '11.99', 6, 1);
INSERT INTO "t_CarStyle" VALUES (300202, '2019款 220TURBO CVT舒适版',  3002, '1.5', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '13.59', 6, 1);
INSERT INTO "t_CarStyle" VALUES (400101, '2019款 330TSI 精英版',       4001, '2.0', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '21.49', 6, 1);
INSERT INTO "t_CarStyle" VALUES (400201, '2019款 280TSI DSG 舒适型',   4002, '1.4', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '20.39', 6, 1);
INSERT INTO "t_CarStyle" VALUES (500101, '2019款 1.2T 手动 GL先锋版',  5001, '1.2', '手动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 0, '11.98', 6, 1);
INSERT INTO "t_CarStyle" VALUES (500102, '2019款 1.2T S-CVT GL-i 精英版', 5001, '1.2', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '13.88', 6, 1);
INSERT INTO "t_CarStyle" VALUES (500201, '2019款 2.5G 豪华版',          5002, '2.5', '自动', '2019', 0, 1500000000000, '2019-01', '', 1, 1, 1, '22.98', 6, 1);
