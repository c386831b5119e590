#!/usr/bin/env bash
# Prepares this machine for the tests and the run: MariaDB on localhost:3306 with the
# agentbanking database, root signing in with the password the code names.
set -e
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

# ping answers 0 whenever the server runs, even where it refuses the sign-in
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	mariadbd --user=mysql >/tmp/mariadbd.log 2>&1 &
	for i in $(seq 30); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

mariadb -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('DB_PASSWORD')"
mariadb < src/main/sql/agentbanking.sql
