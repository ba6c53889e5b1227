-- The app's bundled SQLite database. res/raw/nycway.zip (R.raw.nycway) is made from this file, a
-- zip holding the one database file that DatabaseHelper and CommonDBCalls copy out:
--   rm -f /tmp/nycway && sqlite3 /tmp/nycway < data/nycway.sql && rm -f res/raw/nycway.zip \
--     && zip -X -j res/raw/nycway.zip /tmp/nycway
-- Names are spelled as the code spells them (cursor getColumnIndex is case-sensitive). The user
-- tables ship empty; the subway and venue tables hold a few real places.

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- User data
CREATE TABLE tableBookmarks (ID INTEGER PRIMARY KEY AUTOINCREMENT, bookmarkname TEXT, table_name TEXT, sub_heading TEXT, subCategory TEXT, searchByNeighborhood TEXT, fromPriceRange INTEGER, fromSpecial INTEGER, fromOpen INTEGER, "like" TEXT, created_date TEXT);
CREATE TABLE tableLocations (Id INTEGER PRIMARY KEY AUTOINCREMENT, City TEXT, State TEXT, Latitude TEXT, Longitude TEXT);
CREATE TABLE tableTrips (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, CreatedDate TEXT);
CREATE TABLE tableTripPlaces (Id INTEGER PRIMARY KEY AUTOINCREMENT, Trip_Id INTEGER, tableName TEXT, TableRow_Id INTEGER, Name TEXT, Address TEXT, Latitude REAL, Longitude REAL, ServiceCallFlag TEXT, CreatedDate TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT);
CREATE TABLE tableFAV (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Address TEXT, Latitude REAL, Longitude REAL, tableName TEXT, tablerowid INTEGER, ServiceCallFlag TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT);
CREATE TABLE AddMyplaces (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Latitude TEXT, Longitude TEXT, ByMap TEXT);
CREATE TABLE BrowseHistroy (Id INTEGER PRIMARY KEY AUTOINCREMENT, rowid TEXT, Name TEXT, Address TEXT, Category TEXT, City TEXT, Latitude TEXT, Longitude TEXT, ServiceCallFlag TEXT);

-- Subway: a Manhattan section of four lines. route_id_txt and route_short_name are the line's
-- icon key (Utils.getStopColorIconsName). direction_id 0 runs uptown, 1 downtown.
CREATE TABLE route (route_id INTEGER PRIMARY KEY, route_id_txt TEXT, route_short_name TEXT, route_long_name TEXT);
INSERT INTO route VALUES (1, '1', '1', 'Broadway - 7 Avenue Local');
INSERT INTO route VALUES (2, 'A', 'A', '8 Avenue Express');
INSERT INTO route VALUES (3, 'C', 'C', '8 Avenue Local');
INSERT INTO route VALUES (4, 'E', 'E', '8 Avenue Local');

CREATE TABLE stop (stop_id TEXT PRIMARY KEY, stop_name TEXT, stop_lat REAL, stop_lon REAL);
INSERT INTO stop VALUES ('123', '72 St', 40.778453, -73.98197);
INSERT INTO stop VALUES ('124', '66 St-Lincoln Center', 40.77344, -73.982209);
INSERT INTO stop VALUES ('125', '59 St-Columbus Circle', 40.768247, -73.981929);
INSERT INTO stop VALUES ('126', '50 St', 40.761728, -73.983849);
INSERT INTO stop VALUES ('127', 'Times Sq-42 St', 40.75529, -73.987495);
INSERT INTO stop VALUES ('128', '34 St-Penn Station', 40.750373, -73.991057);
INSERT INTO stop VALUES ('129', '28 St', 40.747215, -73.993365);
INSERT INTO stop VALUES ('130', '23 St', 40.744081, -73.995657);
INSERT INTO stop VALUES ('131', '18 St', 40.74104, -73.997871);
INSERT INTO stop VALUES ('132', '14 St', 40.737826, -74.000201);
INSERT INTO stop VALUES ('133', 'Christopher St-Sheridan Sq', 40.733422, -74.002906);
INSERT INTO stop VALUES ('134', 'Houston St', 40.728251, -74.005367);
INSERT INTO stop VALUES ('135', 'Canal St', 40.722854, -74.006277);
INSERT INTO stop VALUES ('136', 'Franklin St', 40.719318, -74.006886);
INSERT INTO stop VALUES ('137', 'Chambers St', 40.715478, -74.009266);
INSERT INTO stop VALUES ('A12', '145 St', 40.824783, -73.944216);
INSERT INTO stop VALUES ('A15', '125 St', 40.811109, -73.952343);
INSERT INTO stop VALUES ('A21', '81 St-Museum of Natural History', 40.781433, -73.972143);
INSERT INTO stop VALUES ('A22', '72 St', 40.775594, -73.97641);
INSERT INTO stop VALUES ('A24', '59 St-Columbus Circle', 40.768296, -73.981736);
INSERT INTO stop VALUES ('A25', '50 St', 40.762456, -73.985984);
INSERT INTO stop VALUES ('A27', '42 St-Port Authority Bus Terminal', 40.757308, -73.989735);
INSERT INTO stop VALUES ('A28', '34 St-Penn Station', 40.752287, -73.993391);
INSERT INTO stop VALUES ('A30', '23 St', 40.745906, -73.998041);
INSERT INTO stop VALUES ('A31', '14 St', 40.740893, -74.00169);
INSERT INTO stop VALUES ('A32', 'W 4 St-Wash Sq', 40.732338, -74.000495);
INSERT INTO stop VALUES ('A33', 'Spring St', 40.726227, -74.003739);
INSERT INTO stop VALUES ('A34', 'Canal St', 40.720824, -74.005229);
INSERT INTO stop VALUES ('A36', 'Chambers St', 40.714111, -74.008585);
INSERT INTO stop VALUES ('A38', 'Fulton St', 40.710197, -74.007691);
INSERT INTO stop VALUES ('E01', 'World Trade Center', 40.712582, -74.009781);
INSERT INTO stop VALUES ('F11', 'Lexington Av/53 St', 40.757552, -73.969055);
INSERT INTO stop VALUES ('F12', '5 Av/53 St', 40.760167, -73.975224);

-- Uptown stop order of each line; the downtown rows are the same stops in reverse.
CREATE TABLE stop_line (stop_id TEXT, line_id INTEGER, direction_id INTEGER, stop_sequence INTEGER);
INSERT INTO stop_line VALUES ('137', 1, 0, 1), ('136', 1, 0, 2), ('135', 1, 0, 3), ('134', 1, 0, 4), ('133', 1, 0, 5),
	('132', 1, 0, 6), ('131', 1, 0, 7), ('130', 1, 0, 8), ('129', 1, 0, 9), ('128', 1, 0, 10), ('127', 1, 0, 11),
	('126', 1, 0, 12), ('125', 1, 0, 13), ('124', 1, 0, 14), ('123', 1, 0, 15);
INSERT INTO stop_line VALUES ('A38', 2, 0, 1), ('A36', 2, 0, 2), ('A34', 2, 0, 3), ('A32', 2, 0, 4), ('A31', 2, 0, 5),
	('A28', 2, 0, 6), ('A27', 2, 0, 7), ('A24', 2, 0, 8), ('A15', 2, 0, 9), ('A12', 2, 0, 10);
INSERT INTO stop_line VALUES ('A38', 3, 0, 1), ('A36', 3, 0, 2), ('A34', 3, 0, 3), ('A33', 3, 0, 4), ('A32', 3, 0, 5),
	('A31', 3, 0, 6), ('A30', 3, 0, 7), ('A28', 3, 0, 8), ('A27', 3, 0, 9), ('A25', 3, 0, 10), ('A24', 3, 0, 11),
	('A22', 3, 0, 12), ('A21', 3, 0, 13);
INSERT INTO stop_line VALUES ('E01', 4, 0, 1), ('A34', 4, 0, 2), ('A33', 4, 0, 3), ('A32', 4, 0, 4), ('A31', 4, 0, 5),
	('A30', 4, 0, 6), ('A28', 4, 0, 7), ('A27', 4, 0, 8), ('A25', 4, 0, 9), ('F12', 4, 0, 10), ('F11', 4, 0, 11);
INSERT INTO stop_line SELECT s.stop_id, s.line_id, 1,
	(SELECT max(x.stop_sequence) + 1 FROM stop_line x WHERE x.line_id = s.line_id AND x.direction_id = 0) - s.stop_sequence
	FROM stop_line s WHERE s.direction_id = 0;

-- Stations near the user: Name carries the lines in parentheses, MoreInfo the station's stop_id,
-- MoreInfo1 its borough.
CREATE TABLE Subway_Stations (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Latitude REAL, Longitude REAL, MoreInfo TEXT, MoreInfo1 TEXT);
INSERT INTO Subway_Stations VALUES (1, 'Times Sq-42 St (1)', 'Broadway & W 42nd St', 'New York', 'NY', '10036', 40.75529, -73.987495, '127', 'Manhattan');
INSERT INTO Subway_Stations VALUES (2, '42 St-Port Authority Bus Terminal (A,C,E)', '8th Ave & W 42nd St', 'New York', 'NY', '10036', 40.757308, -73.989735, 'A27', 'Manhattan');
INSERT INTO Subway_Stations VALUES (3, '50 St (1)', 'Broadway & W 50th St', 'New York', 'NY', '10019', 40.761728, -73.983849, '126', 'Manhattan');
INSERT INTO Subway_Stations VALUES (4, '50 St (C,E)', '8th Ave & W 50th St', 'New York', 'NY', '10019', 40.762456, -73.985984, 'A25', 'Manhattan');
INSERT INTO Subway_Stations VALUES (5, '34 St-Penn Station (1)', '7th Ave & W 34th St', 'New York', 'NY', '10001', 40.750373, -73.991057, '128', 'Manhattan');
INSERT INTO Subway_Stations VALUES (6, '34 St-Penn Station (A,C,E)', '8th Ave & W 34th St', 'New York', 'NY', '10001', 40.752287, -73.993391, 'A28', 'Manhattan');
INSERT INTO Subway_Stations VALUES (7, '59 St-Columbus Circle (1)', 'Broadway & W 59th St', 'New York', 'NY', '10019', 40.768247, -73.981929, '125', 'Manhattan');
INSERT INTO Subway_Stations VALUES (8, '59 St-Columbus Circle (A,C)', '8th Ave & W 59th St', 'New York', 'NY', '10019', 40.768296, -73.981736, 'A24', 'Manhattan');
INSERT INTO Subway_Stations VALUES (9, '5 Av/53 St (E)', '5th Ave & E 53rd St', 'New York', 'NY', '10022', 40.760167, -73.975224, 'F12', 'Manhattan');
INSERT INTO Subway_Stations VALUES (10, 'W 4 St-Wash Sq (A,C,E)', '6th Ave & W 4th St', 'New York', 'NY', '10014', 40.732338, -74.000495, 'A32', 'Manhattan');
INSERT INTO Subway_Stations VALUES (11, 'Chambers St (1)', 'W Broadway & Chambers St', 'New York', 'NY', '10007', 40.715478, -74.009266, '137', 'Manhattan');
INSERT INTO Subway_Stations VALUES (12, 'Fulton St (A,C)', 'Broadway & Fulton St', 'New York', 'NY', '10038', 40.710197, -74.007691, 'A38', 'Manhattan');

-- Venue tables named by DatabaseHelper (getTableList, getArtGalleryDetail, getNeighbourhoodList),
-- with the extra columns Utils.getColName lists for them. Table names in SQL ignore case, so the
-- server names (e.g. "nyc_restaurant", "coffee_shops") find them too.
CREATE TABLE NYC_Restaurant (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Website TEXT, Hours TEXT, PriceRange TEXT, AcceptsCreditCard TEXT, Parking TEXT, Attire TEXT, Alcohol TEXT, Good_for TEXT, Neighbourhood TEXT, Restaurant_ID TEXT, Feature TEXT);
INSERT INTO NYC_Restaurant VALUES (1, 'Katz''s Delicatessen', '205 E Houston St', 'New York', 'NY', '10002', '(212) 254-2246', 40.722233, -73.987429, 'http://www.katzsdelicatessen.com', NULL, '$$', 'Yes', 'Street', 'Casual', 'Beer', 'Lunch', 'Lower East Side', NULL, NULL);
INSERT INTO NYC_Restaurant VALUES (2, 'Gramercy Tavern', '42 E 20th St', 'New York', 'NY', '10003', '(212) 477-0777', 40.738489, -73.988528, 'http://www.gramercytavern.com', NULL, '$$$$', 'Yes', 'Street', 'Dressy', 'Full Bar', 'Dinner', 'Flatiron', NULL, NULL);
INSERT INTO NYC_Restaurant VALUES (3, 'Peter Luger Steak House', '178 Broadway', 'Brooklyn', 'NY', '11211', '(718) 387-7400', 40.709819, -73.962396, 'http://www.peterluger.com', NULL, '$$$$', 'Yes', 'Street', 'Casual', 'Full Bar', 'Dinner', 'Williamsburg', NULL, NULL);

CREATE TABLE Nightlife (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Website TEXT, Hours TEXT, PriceRange TEXT, AcceptsCreditCards TEXT, Parking TEXT, Attire TEXT, Music TEXT, Best_Nights TEXT, Alcohol TEXT, Smoking TEXT, Coat_Check TEXT, Neighbourhood TEXT, Wheelchair_Accessible TEXT, GoodForGroups TEXT);
INSERT INTO Nightlife VALUES (1, 'Village Vanguard', '178 7th Ave S', 'New York', 'NY', '10014', '(212) 255-4037', 40.736012, -74.001683, 'http://villagevanguard.com', NULL, '$$', 'Yes', 'Street', 'Casual', 'Jazz', NULL, 'Full Bar', 'No', NULL, 'West Village', NULL, 'Yes');
INSERT INTO Nightlife VALUES (2, 'Blue Note', '131 W 3rd St', 'New York', 'NY', '10012', '(212) 475-8592', 40.730844, -74.000643, 'http://www.bluenotejazz.com', NULL, '$$$', 'Yes', 'Street', 'Casual', 'Jazz', NULL, 'Full Bar', 'No', NULL, 'Greenwich Village', NULL, 'Yes');
INSERT INTO Nightlife VALUES (3, 'Bemelmans Bar', '35 E 76th St', 'New York', 'NY', '10021', '(212) 744-1600', 40.774392, -73.963376, 'http://www.rosewoodhotels.com/en/the-carlyle-new-york/dining/bemelmans-bar', NULL, '$$$', 'Yes', 'Valet', 'Dressy', 'Piano', NULL, 'Full Bar', 'No', 'Yes', 'Upper East Side', NULL, 'Yes');

CREATE TABLE NYC_Boating_N_Marinas (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Concessionaire TEXT, Hours TEXT, Location TEXT, Operated_by_parks TEXT, Slips TEXT);
INSERT INTO NYC_Boating_N_Marinas VALUES (1, '79th Street Boat Basin', 'W 79th St & Hudson River', 'New York', 'NY', '10024', NULL, 40.784528, -73.985611, NULL, NULL, 'Riverside Park', 'Yes', NULL);
INSERT INTO NYC_Boating_N_Marinas VALUES (2, 'Loeb Boathouse', 'E 72nd St & Park Dr N', 'New York', 'NY', '10021', '(212) 517-2233', 40.775283, -73.968889, 'The Loeb Boathouse', NULL, 'Central Park Lake', 'No', NULL);

CREATE TABLE Bowling (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Bowling VALUES (1, 'Brooklyn Bowl', '61 Wythe Ave', 'Brooklyn', 'NY', '11249', '(718) 963-3369', 40.721966, -73.957397, 'Williamsburg');
INSERT INTO Bowling VALUES (2, 'Frames Bowling Lounge', '550 9th Ave', 'New York', 'NY', '10018', NULL, 40.757337, -73.993596, 'Hell''s Kitchen');

CREATE TABLE Hiking (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT, MoreInfo3 TEXT);
INSERT INTO Hiking VALUES (1, 'Inwood Hill Park Trails', 'Payson Ave & Dyckman St', 'New York', 'NY', '10034', NULL, 40.872158, -73.926246, 'Inwood', NULL, 'Inwood Hill Park', NULL, NULL);
INSERT INTO Hiking VALUES (2, 'Kazimiroff Nature Trail', 'Orchard Beach Rd', 'Bronx', 'NY', '10464', NULL, 40.871944, -73.789167, 'Pelham Bay', NULL, 'Pelham Bay Park', NULL, NULL);

CREATE TABLE Cultural_Center (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Cultural_Center VALUES (1, 'Lincoln Center for the Performing Arts', '10 Lincoln Center Plaza', 'New York', 'NY', '10023', '(212) 875-5456', 40.772464, -73.983489, 'Upper West Side');
INSERT INTO Cultural_Center VALUES (2, 'Schomburg Center for Research in Black Culture', '515 Malcolm X Blvd', 'New York', 'NY', '10037', '(917) 275-6975', 40.814571, -73.941041, 'Harlem');

CREATE TABLE Library (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Library VALUES (1, 'New York Public Library - Stephen A. Schwarzman Building', '476 5th Ave', 'New York', 'NY', '10018', '(917) 275-6975', 40.753182, -73.982253, 'Midtown');
INSERT INTO Library VALUES (2, 'Brooklyn Public Library - Central Library', '10 Grand Army Plaza', 'Brooklyn', 'NY', '11238', '(718) 230-2100', 40.672418, -73.968285, 'Prospect Heights');
INSERT INTO Library VALUES (3, 'Jefferson Market Library', '425 6th Ave', 'New York', 'NY', '10011', '(212) 243-4334', 40.734536, -73.998931, 'Greenwich Village');

CREATE TABLE Recreation_Center (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT, MoreInfo3 TEXT);
INSERT INTO Recreation_Center VALUES (1, 'Chelsea Recreation Center', '430 W 25th St', 'New York', 'NY', '10001', '(212) 255-3705', 40.748032, -74.000946, 'Chelsea', NULL, NULL, NULL, NULL);
INSERT INTO Recreation_Center VALUES (2, 'Asser Levy Recreation Center', '392 Asser Levy Pl', 'New York', 'NY', '10010', '(212) 447-2020', 40.736118, -73.975494, 'Kips Bay', NULL, NULL, NULL, NULL);

CREATE TABLE Ice_Skating (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
INSERT INTO Ice_Skating VALUES (1, 'The Rink at Rockefeller Center', '600 5th Ave', 'New York', 'NY', '10020', NULL, 40.758678, -73.978391, 'Midtown', 'Outdoor', NULL, NULL);
INSERT INTO Ice_Skating VALUES (2, 'Wollman Rink', 'Central Park, E 62nd St & 5th Ave', 'New York', 'NY', '10065', NULL, 40.767939, -73.974108, 'Central Park', 'Outdoor', NULL, NULL);
INSERT INTO Ice_Skating VALUES (3, 'Sky Rink at Chelsea Piers', 'Pier 61, W 23rd St & Hudson River', 'New York', 'NY', '10011', '(212) 336-6100', 40.746625, -74.009822, 'Chelsea', 'Indoor', NULL, NULL);

CREATE TABLE Nature_Care_Center (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT, MoreInfo1 TEXT);
INSERT INTO Nature_Care_Center VALUES (1, 'Charles A. Dana Discovery Center', 'Central Park, E 110th St', 'New York', 'NY', '10029', '(212) 860-1370', 40.796513, -73.952225, 'Central Park', NULL, NULL);
INSERT INTO Nature_Care_Center VALUES (2, 'Salt Marsh Nature Center', '3302 Avenue U', 'Brooklyn', 'NY', '11234', '(718) 421-2021', 40.606944, -73.922143, 'Marine Park', NULL, NULL);

CREATE TABLE Zoos (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL);
INSERT INTO Zoos VALUES (1, 'Bronx Zoo', '2300 Southern Blvd', 'Bronx', 'NY', '10460', '(718) 367-1010', 40.850595, -73.876998);
INSERT INTO Zoos VALUES (2, 'Central Park Zoo', 'E 64th St & 5th Ave', 'New York', 'NY', '10065', '(212) 439-6500', 40.767778, -73.971834);
INSERT INTO Zoos VALUES (3, 'New York Aquarium', '602 Surf Ave', 'Brooklyn', 'NY', '11224', '(718) 265-3474', 40.574389, -73.975222);

CREATE TABLE NYC_Running_Tracks (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Latitude REAL, Longitude REAL, Size TEXT, Track_Type TEXT);
INSERT INTO NYC_Running_Tracks VALUES (1, 'Jacqueline Kennedy Onassis Reservoir Track', 'Central Park, E 90th St & 5th Ave', 'New York', 'NY', '10128', 40.785509, -73.962649, '1.58 miles', 'Cinder');
INSERT INTO NYC_Running_Tracks VALUES (2, 'McCarren Park Track', 'Lorimer St & Driggs Ave', 'Brooklyn', 'NY', '11222', 40.720524, -73.951778, '400 m', 'Synthetic');

CREATE TABLE NYC_Tennis_Courts (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Courts TEXT, Indoor_Outdoor TEXT, Type TEXT, Accessible TEXT, Info TEXT);
INSERT INTO NYC_Tennis_Courts VALUES (1, 'Central Park Tennis Center', 'Central Park, W 93rd St', 'New York', 'NY', '10024', NULL, 40.789583, -73.961694, '26', 'Outdoor', 'Clay, Hard', NULL, NULL);
INSERT INTO NYC_Tennis_Courts VALUES (2, 'USTA Billie Jean King National Tennis Center', 'Flushing Meadows-Corona Park', 'Queens', 'NY', '11368', '(718) 760-6200', 40.749817, -73.846018, NULL, 'Indoor, Outdoor', 'Hard', NULL, NULL);

CREATE TABLE Yoga_Studios (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT);
INSERT INTO Yoga_Studios VALUES (1, 'Integral Yoga Institute', '227 W 13th St', 'New York', 'NY', '10011', '(212) 929-0586', 40.738226, -74.000448, 'West Village', 'Hatha');
INSERT INTO Yoga_Studios VALUES (2, 'Sivananda Yoga Vedanta Center', '243 W 24th St', 'New York', 'NY', '10011', '(212) 255-4560', 40.745836, -73.997822, 'Chelsea', 'Hatha');

CREATE TABLE NYC_Beaches (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Latitude REAL, Longitude REAL, Size TEXT, Surf TEXT, Accessible_Note TEXT, Barbecue_allowed TEXT, Bathroom TEXT, Bicycle_N_skate_path TEXT, Boardwalk TEXT, Performance_pavilion TEXT, Directions TEXT);
INSERT INTO NYC_Beaches VALUES (1, 'Coney Island Beach', 'Surf Ave & W 10th St', 'Brooklyn', 'NY', '11224', 40.572411, -73.978561, '2.7 miles', NULL, NULL, 'No', 'Yes', NULL, 'Yes', NULL, 'D, F, N, Q to Coney Island-Stillwell Av');
INSERT INTO NYC_Beaches VALUES (2, 'Orchard Beach', 'Pelham Bay Park', 'Bronx', 'NY', '10464', 40.867222, -73.793611, '1.1 miles', NULL, NULL, 'No', 'Yes', NULL, 'Yes', NULL, '6 to Pelham Bay Park, then Bx12 bus');

CREATE TABLE Swimming_Pools (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT, MoreInfo3 TEXT);
INSERT INTO Swimming_Pools VALUES (1, 'Hamilton Fish Pool', '128 Pitt St', 'New York', 'NY', '10002', NULL, 40.719729, -73.981814, 'Lower East Side', NULL, 'Outdoor', NULL, NULL);
INSERT INTO Swimming_Pools VALUES (2, 'McCarren Park Pool', '776 Lorimer St', 'Brooklyn', 'NY', '11222', NULL, 40.720614, -73.951017, 'Williamsburg', NULL, 'Outdoor', NULL, NULL);

CREATE TABLE Museums_in_NYC (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT, Hours TEXT, Prices TEXT, Description TEXT);
INSERT INTO Museums_in_NYC VALUES (1, 'The Metropolitan Museum of Art', '1000 5th Ave', 'New York', 'NY', '10028', '(212) 535-7710', 40.779437, -73.963244, 'Upper East Side', NULL, NULL, 'Art from around the world and across five thousand years.');
INSERT INTO Museums_in_NYC VALUES (2, 'American Museum of Natural History', '200 Central Park West', 'New York', 'NY', '10024', '(212) 769-5100', 40.781324, -73.973988, 'Upper West Side', NULL, NULL, 'Natural history, the Hayden Planetarium and the dinosaur halls.');
INSERT INTO Museums_in_NYC VALUES (3, 'The Museum of Modern Art', '11 W 53rd St', 'New York', 'NY', '10019', '(212) 708-9400', 40.761433, -73.977622, 'Midtown', NULL, NULL, 'Modern and contemporary art.');

CREATE TABLE NYC_Parking (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL);
INSERT INTO NYC_Parking VALUES (1, 'Delancey and Essex Municipal Parking Garage', '107 Essex St', 'New York', 'NY', '10002', NULL, 40.719426, -73.987768);
INSERT INTO NYC_Parking VALUES (2, 'Lincoln Center Garage', '165 W 65th St', 'New York', 'NY', '10023', NULL, 40.774407, -73.983841);

CREATE TABLE Coffee_Shops (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Hours TEXT, PriceRange TEXT, AcceptCreditCard TEXT, Parking TEXT, Attire TEXT, Alcohol TEXT);
INSERT INTO Coffee_Shops VALUES (1, 'Caffe Reggio', '119 MacDougal St', 'New York', 'NY', '10012', '(212) 475-9557', 40.730211, -74.000416, NULL, '$', 'Yes', 'Street', 'Casual', 'No');
INSERT INTO Coffee_Shops VALUES (2, 'Joe Coffee', '141 Waverly Pl', 'New York', 'NY', '10014', NULL, 40.733624, -74.000146, NULL, '$', 'Yes', 'Street', 'Casual', 'No');
INSERT INTO Coffee_Shops VALUES (3, 'Stumptown Coffee Roasters', '18 W 29th St', 'New York', 'NY', '10001', NULL, 40.745728, -73.988193, NULL, '$', 'Yes', 'Street', 'Casual', 'No');

CREATE TABLE Restrooms (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Restrooms VALUES (1, 'Bryant Park Restrooms', 'W 42nd St between 5th & 6th Ave', 'New York', 'NY', '10018', NULL, 40.753621, -73.982997, 'Midtown');
INSERT INTO Restrooms VALUES (2, 'Grand Central Terminal', '89 E 42nd St', 'New York', 'NY', '10017', NULL, 40.752726, -73.977229, 'Midtown');

CREATE TABLE Wifi_Locations (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Wifi_Locations VALUES (1, 'Bryant Park', '6th Ave between W 40th & W 42nd St', 'New York', 'NY', '10018', NULL, 40.753597, -73.983233, 'Midtown');
INSERT INTO Wifi_Locations VALUES (2, 'Union Square Park', 'E 14th St & Broadway', 'New York', 'NY', '10003', NULL, 40.735863, -73.991084, 'Union Square');
INSERT INTO Wifi_Locations VALUES (3, 'Washington Square Park', '5th Ave & Waverly Pl', 'New York', 'NY', '10011', NULL, 40.730823, -73.997332, 'Greenwich Village');

CREATE TABLE Art_Gallery (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, Nhood TEXT);
INSERT INTO Art_Gallery VALUES (1, 'Gagosian', '555 W 24th St', 'New York', 'NY', '10011', '(212) 741-1111', 40.749028, -74.005722, 'Chelsea');
INSERT INTO Art_Gallery VALUES (2, 'Pace Gallery', '540 W 25th St', 'New York', 'NY', '10001', '(212) 421-3292', 40.749694, -74.005083, 'Chelsea');

-- Restaurant inspections (CommonDBCalls.getInspectionDate: MoreInfo is the CAMIS id, MoreInfo2
-- the inspection date); ships empty.
CREATE TABLE Restaurant (Id INTEGER PRIMARY KEY, Name TEXT, Address TEXT, City TEXT, State TEXT, ZipCode TEXT, Phone TEXT, Latitude REAL, Longitude REAL, MoreInfo TEXT, MoreInfo1 TEXT, MoreInfo2 TEXT);
